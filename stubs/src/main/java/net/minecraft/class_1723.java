// Stand-in for Minecraft's PlayerScreenHandler: the player's inventory menu with vanilla's slot ids
// (0-4 crafting, 5-8 armour, 9-35 main, 36-44 hotbar, 45 offhand) and positions.
package net.minecraft;

public class class_1723 extends class_1703 {
    /** EMPTY_OFF_HAND_SLOT_TEXTURE */
    public static final class_2960 field_21673 = class_2960.method_60655("minecraft", "container/slot/shield");

    public class_1723(class_1661 inventory, class_1657 owner) {
        class_1277 crafting = new class_1277(5);
        method_7621(new class_1735(crafting, 0, 154, 28));
        for (int i = 0; i < 4; i++) {
            method_7621(new class_1735(crafting, i + 1, 98 + (i % 2) * 18, 18 + (i / 2) * 18));
        }
        for (int i = 0; i < 4; i++) {
            // Plain slots take any stack here; Minecraft's armour slots take only matching
            // equipment, one item at a time.
            method_7621(new class_1735(inventory, 39 - i, 8, 8 + i * 18));
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                method_7621(new class_1735(inventory, column + (row + 1) * 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            method_7621(new class_1735(inventory, column, 8 + column * 18, 142));
        }
        method_7621(new class_1735(inventory, class_1661.OFF_HAND_SLOT, 77, 62));
    }
}
