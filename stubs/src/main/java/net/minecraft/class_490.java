// Stand-in for Minecraft's InventoryScreen: the survival inventory over the player's own menu.
package net.minecraft;

public final class class_490 extends class_465<class_1723> {
    public class_490(class_1657 player) {
        super(player.field_7498, 176, 166);
    }
}
