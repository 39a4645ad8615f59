// Stand-in for Minecraft's Sprite: a sprite id in an atlas.
package net.minecraft;

public record class_1058(class_2960 atlas, class_2960 id) {
}
