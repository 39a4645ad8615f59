// Stand-in for Minecraft's ServerPlayerEntity.
package net.minecraft;

public class class_3222 extends class_1657 {
    /** interactionManager */
    public final class_3225 field_13974;
    /** networkHandler */
    public class_3244 field_13987;

    public class_3222(class_3218 world, String name) {
        super(world, name);
        this.field_13974 = new class_3225(this);
    }

    /** getWorld */
    public class_3218 method_51469() {
        return (class_3218) world;
    }

    @Override
    public boolean method_7325() {
        return field_13974.method_14257() == class_1934.field_9216;
    }

    /** playerTick: the living tick, item use included. */
    public void method_14226() {
        super.method_5773();
    }

    /**
     * Empty here, so only playerTick runs the living tick and item use.
     */
    @Override
    public void method_5773() {
    }
}
