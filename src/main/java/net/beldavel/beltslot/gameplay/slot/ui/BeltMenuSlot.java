/*
 * Binds container index 0 to a slot at the given coordinates and routes its checks to
 * NeoForge121xBeltRules. method_7680 asks canEquipInBelt and method_7682 asks isEnabled, while
 * method_7674 always returns true and both size limits stop at 64.
 */
package net.beldavel.beltslot.gameplay.slot.ui;

import net.beldavel.beltslot.gameplay.rules.NeoForge121xBeltRules;

import org.jetbrains.annotations.Nullable;

/**
 * Server-side belt slot for the NeoForge 1.21.x family.
 */
public final class BeltMenuSlot extends net.minecraft.class_1735 {
    /**
     * Coordinates that createServerSlot passes when building the slot.
     */
    public static final int SURVIVAL_X = 77;
    public static final int SURVIVAL_Y = 44;

    public BeltMenuSlot(net.minecraft.class_1263 container, int x, int y) {
        // Index 0 is the only index BeltSlotContainer serves; any other index reads as field_8037.
        super(container, 0, x, y);
    }

    @Override
    public boolean method_7680(net.minecraft.class_1799 stack) {
        return NeoForge121xBeltRules.canEquipInBelt(stack);
    }

    @Override
    public boolean method_7674(net.minecraft.class_1657 player) {
        return true;
    }

    @Override
    public int method_7675() {
        return 64;
    }

    @Override
    public int method_7676(net.minecraft.class_1799 stack) {
        // Lesser of the stack's method_7914 and 64; for example, 16 stays 16 and 99 becomes 64.
        return Math.min(stack.method_7914(), 64);
    }

    @Override
    public boolean method_7682() {
        return NeoForge121xBeltRules.isEnabled();
    }

    @Override
    public @Nullable net.minecraft.class_2960 method_7679() {
        return net.minecraft.class_1723.field_21673;
    }
}
