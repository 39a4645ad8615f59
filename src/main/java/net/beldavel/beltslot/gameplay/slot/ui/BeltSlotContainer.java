/*
 * Presents one belt stack as a single-index container whose reads and writes go through the
 * supplied getter and setter, so the container holds no stack of its own. Reads return method_7972
 * of the getter's value, and writes hand method_7972 of the given stack to the setter. Removals
 * rebuild what is left and write it back. Indices other than 0 read as field_8037, and writes to
 * them are ignored.
 */
package net.beldavel.beltslot.gameplay.slot.ui;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Shared server view over belt storage so menu slots always match runtime belt state.
 */
public final class BeltSlotContainer implements net.minecraft.class_1263 {
    private final net.minecraft.class_1657 owner;
    private final Supplier<net.minecraft.class_1799> getter;
    private final Consumer<net.minecraft.class_1799> setter;

    public BeltSlotContainer(
            net.minecraft.class_1657 owner,
            Supplier<net.minecraft.class_1799> getter,
            Consumer<net.minecraft.class_1799> setter
    ) {
        this.owner = owner;
        this.getter = getter;
        this.setter = setter;
    }

    @Override
    public int method_5439() {
        return 1;
    }

    @Override
    public boolean method_5442() {
        return method_5438(0).method_7960();
    }

    @Override
    public net.minecraft.class_1799 method_5438(int slot) {
        if (slot != 0) {
            return net.minecraft.class_1799.field_8037;
        }

        return getter.get().method_7972();
    }

    @Override
    public net.minecraft.class_1799 method_5434(int slot, int amount) {
        if (slot != 0 || amount <= 0) {
            return net.minecraft.class_1799.field_8037;
        }

        net.minecraft.class_1799 current = method_5438(0);

        if (current.method_7960()) {
            return net.minecraft.class_1799.field_8037;
        }

        // For example, if method_7947 is 4 and amount is 10, removed is 4, which reaches
        // method_7947, so the belt is set to field_8037.
        int removed = Math.min(amount, current.method_7947());
        net.minecraft.class_1799 result = current.method_46651(removed);

        if (removed >= current.method_7947()) {
            method_5447(0, net.minecraft.class_1799.field_8037);
        } else {
            // Partial removal: the remainder is method_7972 of current with method_7934(removed)
            // applied, written through method_5447 so it reaches the setter.
            net.minecraft.class_1799 remainder = current.method_7972();
            remainder.method_7934(removed);
            method_5447(0, remainder);
        }

        return result;
    }

    @Override
    public net.minecraft.class_1799 method_5441(int slot) {
        if (slot != 0) {
            return net.minecraft.class_1799.field_8037;
        }

        net.minecraft.class_1799 current = method_5438(0);

        // When current's method_7960 is already true, no write happens and current is returned as
        // is.
        if (!current.method_7960()) {
            setter.accept(net.minecraft.class_1799.field_8037);
        }

        return current;
    }

    @Override
    public void method_5447(int slot, net.minecraft.class_1799 stack) {
        if (slot != 0) {
            return;
        }

        setter.accept(stack.method_7972());
    }

    @Override
    public void method_5431() {
    }

    @Override
    public boolean method_5443(net.minecraft.class_1657 player) {
        // Identity comparison: only the exact owner instance passes.
        return player == owner;
    }

    @Override
    public void method_5448() {
        // Writes field_8037 through the setter, so this clears the stored belt state itself.
        setter.accept(net.minecraft.class_1799.field_8037);
    }
}
