// Stand-in for Minecraft's OtherClientPlayerEntity: another player as this client sees them.
package net.minecraft;

public final class class_745 extends class_1657 {
    public class_745(class_638 world, String name, int id) {
        super(world, name);
        method_5838(id);
    }
}
