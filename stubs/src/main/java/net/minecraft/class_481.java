// Stand-in for Minecraft's CreativeInventoryScreen: its menu wraps each slot of the player's menu in
// a CreativeSlot placed as vanilla's inventory tab places it (offhand at 35,20; the rest of the main
// slots in rows from 9,54; the hotbar at y 112; crafting slots off-screen), on either tab; clicks go
// to the player's menu.
package net.minecraft;

public final class class_481 extends class_465<class_481.class_483> {
    private final class_1657 player;
    private boolean inventoryTab;

    public class_481(class_1657 player, boolean inventoryTab) {
        super(new class_483(player), 195, 136);
        this.player = player;
        method_47423(inventoryTab);
    }

    /** isInventoryTabSelected */
    public boolean method_47424() {
        return inventoryTab;
    }

    /** setSelectedTab: builds the wrappers afresh. */
    public void method_47423(boolean inventoryTab) {
        // Minecraft passes an item group here; this only tells the inventory tab from the rest.
        this.inventoryTab = inventoryTab;
        handler.field_7761.clear();
        for (int i = 0; i < player.field_7498.field_7761.size(); i++) {
            int x;
            int y;
            if (i < 5) {
                x = -2000;
                y = -2000;
            } else if (i < 9) {
                x = 54 + (i - 5) / 2 * 54;
                y = 6 + (i - 5) % 2 * 27;
            } else if (i == 45) {
                x = 35;
                y = 20;
            } else {
                x = 9 + (i - 9) % 9 * 18;
                y = i >= 36 ? 112 : 54 + (i - 9) / 9 * 18;
            }
            handler.add(new class_484(player.field_7498.field_7761.get(i), i, x, y));
        }
    }

    /** CreativeScreenHandler: the cursor is the player menu's. */
    public static final class class_483 extends class_1703 {
        private final class_1657 player;

        class_483(class_1657 player) {
            this.player = player;
        }

        void add(class_1735 slot) {
            method_7621(slot);
        }

        @Override
        public class_1799 method_34255() {
            return player.field_7498.method_34255();
        }

        @Override
        public void method_34254(class_1799 stack) {
            player.field_7498.method_34254(stack);
        }

        @Override
        public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 clicker) {
            if (slotIndex >= 0 && slotIndex < field_7761.size() && field_7761.get(slotIndex) instanceof class_484 wrapper) {
                player.field_7498.method_7593(wrapper.field_2898.field_7874, button, actionType, clicker);
            }
        }
    }

    /** CreativeSlot: a slot of the player's menu at another position. */
    static final class class_484 extends class_1735 {
        final class_1735 field_2898;

        class_484(class_1735 slot, int invSlot, int x, int y) {
            super(slot.field_7871, invSlot, x, y);
            this.field_2898 = slot;
        }

        @Override
        public class_1799 method_7677() {
            return field_2898.method_7677();
        }

        @Override
        public void method_7673(class_1799 stack) {
            field_2898.method_7673(stack);
        }

        @Override
        public class_1799 method_7671(int amount) {
            return field_2898.method_7671(amount);
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            return field_2898.method_7680(stack);
        }

        @Override
        public boolean method_7682() {
            return field_2898.method_7682();
        }

        @Override
        public class_2960 method_7679() {
            return field_2898.method_7679();
        }
    }
}
