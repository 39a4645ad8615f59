// Stand-in for Minecraft's LivingEntity: hands and vanilla's item use flow in small.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    /** activeItemStack */
    protected class_1799 field_6277 = class_1799.field_8037;
    /** itemUseTimeLeft */
    protected int field_6222;
    private class_1268 activeHand = class_1268.field_5808;
    private boolean usingItem;
    /**
     * Starts at 20 for every entity, where Minecraft starts at the max-health attribute.
     */
    private float health = 20.0F;
    private class_1306 mainArm = class_1306.field_6183;

    protected class_1309(class_1937 world) {
        super(world);
    }

    protected abstract class_1799 equippedStack(class_1268 hand);

    protected abstract void equipStack(class_1268 hand, class_1799 stack);

    /** getStackInHand */
    public class_1799 method_5998(class_1268 hand) {
        return equippedStack(hand);
    }

    /** getMainHandStack */
    public class_1799 method_6047() {
        return equippedStack(class_1268.field_5808);
    }

    /** setStackInHand */
    public void method_6122(class_1268 hand, class_1799 stack) {
        equipStack(hand, stack);
    }

    /** setCurrentHand: starts using the stack in that hand. */
    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (!stack.method_7960() && !method_6115()) {
            field_6277 = stack;
            field_6222 = stack.method_7935(this);
            activeHand = hand;
            usingItem = true;
        }
    }

    /** isUsingItem */
    public boolean method_6115() {
        return usingItem;
    }

    /** getActiveHand */
    public class_1268 method_6058() {
        return activeHand;
    }

    /** getActiveItem */
    public class_1799 method_6030() {
        return method_6115() ? field_6277 : class_1799.field_8037;
    }

    /** getItemUseTimeLeft */
    public int method_6014() {
        return field_6222;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        method_6076();
    }

    /** tickActiveItemStack */
    private void method_6076() {
        if (!method_6115()) {
            return;
        }
        // Unlike Minecraft, no per-tick use callback runs on the stack, and items used on release
        // are not held back when the time runs out.
        if (class_1799.method_7984(method_5998(activeHand), field_6277)) {
            field_6277 = method_5998(activeHand);
            if (--field_6222 == 0 && !world.method_8608()) {
                method_6040();
            }
        } else {
            method_6021();
        }
    }

    /** consumeItem: the used stack's finishUsing result goes into the hand. */
    protected void method_6040() {
        if (world.method_8608() && !method_6115()) {
            return;
        }
        class_1268 hand = activeHand;
        if (field_6277 != method_5998(hand)) {
            method_6075();
        } else if (!field_6277.method_7960() && method_6115()) {
            class_1799 result = field_6277.method_7910(world, this);
            if (result != field_6277) {
                method_6122(hand, result);
            }
            method_6021();
        }
    }

    /** stopUsingItem */
    public void method_6075() {
        if (!field_6277.method_7960()) {
            field_6277.method_7930(world, this, field_6222);
        }
        method_6021();
    }

    /** clearActiveItem */
    public void method_6021() {
        field_6277 = class_1799.field_8037;
        field_6222 = 0;
        usingItem = false;
    }

    /** isDead */
    public boolean method_29504() {
        return health <= 0.0F;
    }

    /**
     * Stores any value; Minecraft's clamps it between zero and the max health.
     */
    public void setHealth(float health) {
        this.health = health;
    }

    /** getMainArm */
    public class_1306 method_6068() {
        return mainArm;
    }

    public void setMainArm(class_1306 arm) {
        this.mainArm = arm;
    }
}
