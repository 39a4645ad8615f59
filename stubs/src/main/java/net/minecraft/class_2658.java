// Stand-in for Minecraft's CustomPayloadS2CPacket: a payload's id and its encoded bytes.
package net.minecraft;

public record class_2658(class_2960 id, byte[] data) {
}
