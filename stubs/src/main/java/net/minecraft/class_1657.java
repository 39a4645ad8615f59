// Stand-in for Minecraft's PlayerEntity: inventory, abilities and the inventory menu.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    /** playerScreenHandler */
    public final class_1723 field_7498;
    /** currentScreenHandler */
    public class_1703 field_7512;
    private final class_1661 inventory;
    private final class_1656 abilities = new class_1656();
    private final String name;

    protected class_1657(class_1937 world, String name) {
        super(world);
        this.name = name;
        this.inventory = new class_1661(this);
        this.field_7498 = new class_1723(inventory, this);
        this.field_7512 = field_7498;
    }

    /** getInventory */
    public class_1661 method_31548() {
        return inventory;
    }

    /** getAbilities */
    public class_1656 method_31549() {
        return abilities;
    }

    /** isSpectator */
    public boolean method_7325() {
        // Always false in this stub, whereas Minecraft's players report true in spectator mode.
        return false;
    }

    /** isInCreativeMode */
    public boolean method_68878() {
        return abilities.field_7477;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    @Override
    protected class_1799 equippedStack(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.method_7391() : inventory.method_5438(class_1661.OFF_HAND_SLOT);
    }

    @Override
    protected void equipStack(class_1268 hand, class_1799 stack) {
        inventory.method_5447(hand == class_1268.field_5808 ? inventory.method_67532() : class_1661.OFF_HAND_SLOT, stack);
    }
}
