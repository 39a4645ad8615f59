// Stand-in for Minecraft's Slot: one inventory index shown at a position in a menu.
package net.minecraft;

import java.util.Optional;

public class class_1735 {
    private final int field_7875;
    /** inventory */
    public final class_1263 field_7871;
    /** id in the menu */
    public int field_7874;
    /** x */
    public final int field_7873;
    /** y */
    public final int field_7872;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.field_7875 = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    /** getStack */
    public class_1799 method_7677() {
        return field_7871.method_5438(field_7875);
    }

    /** setStack */
    public void method_7673(class_1799 stack) {
        field_7871.method_5447(field_7875, stack);
        method_7668();
    }

    /** takeStack */
    public class_1799 method_7671(int amount) {
        return field_7871.method_5434(field_7875, amount);
    }

    /** markDirty */
    public void method_7668() {
        field_7871.method_5431();
    }

    /** canInsert */
    public boolean method_7680(class_1799 stack) {
        return true;
    }

    /** canTakeItems */
    public boolean method_7674(class_1657 player) {
        return true;
    }

    /** getMaxItemCount */
    public int method_7675() {
        // Fixed at 99 here; Minecraft asks the slot's inventory for its max count per stack, which
        // is 99 by default.
        return 99;
    }

    /** getMaxItemCount(stack) */
    public int method_7676(class_1799 stack) {
        return Math.min(method_7675(), stack.method_7914());
    }

    /** isEnabled */
    public boolean method_7682() {
        return true;
    }

    /** getBackgroundSprite */
    public class_2960 method_7679() {
        return null;
    }

    /** onTakeItem */
    public void method_7667(class_1657 player, class_1799 stack) {
        method_7668();
    }

    /** insertStack: puts up to count of the stack in; gives back what is left. */
    public class_1799 method_32756(class_1799 stack, int count) {
        if (stack.method_7960() || !method_7680(stack)) {
            return stack;
        }
        class_1799 current = method_7677();
        int moved = Math.min(Math.min(count, stack.method_7947()), method_7676(stack) - current.method_7947());
        if (moved <= 0) {
            return stack;
        }
        if (current.method_7960()) {
            method_7673(stack.method_7971(moved));
        } else if (class_1799.method_7984(current, stack)) {
            stack.method_7934(moved);
            current.method_7933(moved);
            method_7673(current);
        }
        return stack;
    }

    /** tryTakeStackRange */
    public Optional<class_1799> method_32753(int min, int max, class_1657 player) {
        if (!method_7674(player)) {
            return Optional.empty();
        }
        // Unlike Minecraft, there is no partial-take check and an emptied slot is not reset
        // through setStack.
        class_1799 taken = method_7671(Math.min(min, max));
        return taken.method_7960() ? Optional.empty() : Optional.of(taken);
    }
}
