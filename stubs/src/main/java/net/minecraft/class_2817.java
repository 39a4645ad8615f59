// Stand-in for Minecraft's CustomPayloadC2SPacket: a payload's id and its encoded bytes.
package net.minecraft;

public record class_2817(class_2960 id, byte[] data) {
}
