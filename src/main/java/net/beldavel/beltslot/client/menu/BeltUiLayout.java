/*
 * Gives the pixel positions of the belt slot on the HUD and on the inventory screens. HUD
 * positions start from the screen's centre and bottom edge and sit 29 pixels left of the offhand
 * background, which is on the side chosen by the player's method_6068. Screen positions add fixed
 * local offsets to the top-left of a centred panel, sized 195x136 for class_481 and 176x166 for
 * other screens.
 */
package net.beldavel.beltslot.client.menu;

import net.minecraft.class_1306;
import net.minecraft.class_310;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_490;

public final class BeltUiLayout {
    private static final int HOTBAR_HALF_WIDTH = 91;
    private static final int OFFHAND_LEFT_BG_X = -120;
    private static final int OFFHAND_RIGHT_BG_X = 91;
    private static final int BELT_BG_LEFT_OF_OFFHAND = -29;
    private static final int HOTBAR_BG_Y = -23;
    private static final int HOTBAR_ITEM_Y = -19;
    private static final int LEFT_SLOT_ITEM_OFFSET_X = 3;
    private static final int RIGHT_SLOT_ITEM_OFFSET_X = 10;
    private static final int SURVIVAL_OFFHAND_X = 77;
    private static final int SURVIVAL_OFFHAND_Y = 62;
    private static final int SLOT_STEP = 18;
    private static final int CREATIVE_OFFHAND_X = 35;
    private static final int CREATIVE_OFFHAND_Y = 20;
    private static final int INVENTORY_WIDTH = 176;
    private static final int INVENTORY_HEIGHT = 166;
    private static final int CREATIVE_WIDTH = 195;
    private static final int CREATIVE_HEIGHT = 136;

    private BeltUiLayout() {
    }

    public static boolean isOffhandOnLeft(class_310 minecraft) {
        // True only when there is a player whose method_6068 is class_1306.field_6183; with no
        // player the right-side layout is used.
        return minecraft.field_1724 != null && minecraft.field_1724.method_6068() == class_1306.field_6183;
    }

    public static int hudSlotBackgroundX(class_310 minecraft, int screenWidth) {
        int center = screenWidth / 2;
        int offhandBgX = isOffhandOnLeft(minecraft) ? center + OFFHAND_LEFT_BG_X : center + OFFHAND_RIGHT_BG_X;
        // With width 320 the centre is 160, giving 160 - 120 - 29 = 11 on the left side or 160 +
        // 91 - 29 = 222 on the right.
        return offhandBgX + BELT_BG_LEFT_OF_OFFHAND;
    }

    /**
     * HUD slot backgrounds are drawn relative to the screen's bottom edge.
     */
    public static int hudSlotBackgroundY(int screenHeight) {
        // With height 240 the background top is at 217.
        return screenHeight + HOTBAR_BG_Y;
    }

    public static int hudSlotItemX(class_310 minecraft, int screenWidth) {
        int slotBgX = hudSlotBackgroundX(minecraft, screenWidth);
        // The item sits 3 pixels in on the left side and 10 on the right: 11 + 3 = 14, or 222 + 10
        // = 232.
        return slotBgX + (isOffhandOnLeft(minecraft) ? LEFT_SLOT_ITEM_OFFSET_X : RIGHT_SLOT_ITEM_OFFSET_X);
    }

    public static int hudSlotItemY(int screenHeight) {
        // 4 pixels below the background: 240 - 19 = 221 for height 240.
        return screenHeight + HOTBAR_ITEM_Y;
    }

    public static int survivalInventorySlotX(class_490 screen) {
        return screenLeft(screen) + SURVIVAL_OFFHAND_X;
    }

    public static int survivalInventorySlotY(class_490 screen) {
        // One slot step above the offhand: top + 62 - 18 = top + 44.
        return screenTop(screen) + SURVIVAL_OFFHAND_Y - SLOT_STEP;
    }

    // One slot to the left of the creative offhand slot.
    public static int creativeInventorySlotLocalX() {
        // 35 - 18 = 17 local pixels.
        return CREATIVE_OFFHAND_X - SLOT_STEP;
    }

    public static int creativeInventorySlotLocalY() {
        return CREATIVE_OFFHAND_Y;
    }

    public static int creativeInventorySlotX(class_481 screen) {
        return screenLeft(screen) + creativeInventorySlotLocalX();
    }

    public static int creativeInventorySlotY(class_481 screen) {
        return screenTop(screen) + creativeInventorySlotLocalY();
    }

    public static int screenLeft(class_465<?> screen) {
        int imageWidth = screen instanceof class_481 ? CREATIVE_WIDTH : INVENTORY_WIDTH;
        // Integer division drops the remainder: a survival screen 401 wide gives (401 - 176) / 2 =
        // 112.
        return (screen.field_22789 - imageWidth) / 2;
    }

    public static int screenTop(class_465<?> screen) {
        int imageHeight = screen instanceof class_481 ? CREATIVE_HEIGHT : INVENTORY_HEIGHT;
        return (screen.field_22790 - imageHeight) / 2;
    }
}
