// Stand-in for Minecraft's PlayerInventory: 36 main slots (0-8 the hotbar), 4 armour, the offhand (40).
package net.minecraft;

public final class class_1661 extends class_1277 {
    public static final int OFF_HAND_SLOT = 40;
    private final class_1657 player;
    private int selectedSlot;

    public class_1661(class_1657 player) {
        super(41);
        this.player = player;
    }

    /** getSelectedSlot */
    public int method_67532() {
        return selectedSlot;
    }

    /** setSelectedSlot */
    public void method_61496(int slot) {
        selectedSlot = slot;
    }

    /** getSelectedStack */
    public class_1799 method_7391() {
        return method_5438(selectedSlot);
    }

    /** insertStack: merges into matching stacks, then the first empty main slot. */
    public boolean method_7394(class_1799 stack) {
        // This stub merges in slot order only; Minecraft first tries the selected slot and the
        // offhand.
        for (int slot = 0; slot < 36 && !stack.method_7960(); slot++) {
            class_1799 existing = stacks[slot];
            if (!existing.method_7960() && class_1799.method_7984(existing, stack)) {
                int moved = Math.min(stack.method_7947(), existing.method_7914() - existing.method_7947());
                existing.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        for (int slot = 0; slot < 36 && !stack.method_7960(); slot++) {
            if (stacks[slot].method_7960()) {
                stacks[slot] = stack.method_7972();
                stack.method_7939(0);
            }
        }
        return stack.method_7960();
    }

    /** offerOrDrop: what does not fit is dropped at the player. */
    public void method_7398(class_1799 stack) {
        if (!method_7394(stack) && player.method_73183() instanceof class_3218 world) {
            world.method_8649(new class_1542(world, player.method_23317(), player.method_23318(), player.method_23321(), stack.method_7972()));
        }
    }
}
