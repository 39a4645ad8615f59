// Stand-in for Minecraft's ScreenHandler: a menu's slots, the cursor stack and vanilla's pick-up
// click (take all or half, put all or one, swap).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    /** slots */
    public final List<class_1735> field_7761 = new ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;

    /** addSlot */
    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    /** getCursorStack */
    public class_1799 method_34255() {
        return cursorStack;
    }

    /** setCursorStack */
    public void method_34254(class_1799 stack) {
        cursorStack = stack;
    }

    /** onSlotClick with PICKUP: button 0 is the left button, 1 the right. */
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // The action type is ignored, so every click acts as PICKUP; Minecraft also handles quick
        // move, swap, clone, throw and drag.
        if (slotIndex < 0 || slotIndex >= field_7761.size()) {
            // A click outside the window (-999) does nothing here, whereas Minecraft drops the
            // cursor stack there.
            return;
        }
        class_1735 slot = field_7761.get(slotIndex);
        class_1799 slotStack = slot.method_7677();
        class_1799 cursor = method_34255();
        if (slotStack.method_7960()) {
            if (!cursor.method_7960()) {
                method_34254(slot.method_32756(cursor, button == 0 ? cursor.method_7947() : 1));
            }
        } else if (slot.method_7674(player)) {
            if (cursor.method_7960()) {
                int amount = button == 0 ? slotStack.method_7947() : (slotStack.method_7947() + 1) / 2;
                slot.method_32753(amount, Integer.MAX_VALUE, player).ifPresent(taken -> {
                    method_34254(taken);
                    slot.method_7667(player, taken);
                });
            } else if (slot.method_7680(cursor)) {
                if (class_1799.method_7984(slotStack, cursor)) {
                    method_34254(slot.method_32756(cursor, button == 0 ? cursor.method_7947() : 1));
                } else if (cursor.method_7947() <= slot.method_7676(cursor)) {
                    slot.method_7673(cursor);
                    method_34254(slotStack);
                }
            }
        }
        slot.method_7668();
    }
}
