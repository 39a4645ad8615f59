// Stand-in for Minecraft's ClientPlayerEntity: the local player, with the server player's id.
package net.minecraft;

public final class class_746 extends class_1657 {
    public class_746(class_638 world, String name, int id) {
        super(world, name);
        method_5838(id);
    }

    @Override
    public void method_6021() {
        super.method_6021();
    }
}
