// Stand-in for Minecraft's ItemEntity: a stack lying in the world.
package net.minecraft;

public final class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world);
        this.stack = stack;
        method_5814(x, y, z);
    }

    /** getStack */
    public class_1799 method_6983() {
        return stack;
    }

    @Override
    public String toString() {
        return "item entity " + stack + " at " + method_24515();
    }
}
