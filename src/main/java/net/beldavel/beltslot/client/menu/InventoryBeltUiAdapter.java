/*
 * Operations the belt UI needs from a platform helper: adding the belt slot to the player menu and
 * screens, creative slot setup and visibility, drawing the slot frame, and finding a hovered slot.
 */
package net.beldavel.beltslot.client.menu;

import net.minecraft.class_1735;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_746;

public interface InventoryBeltUiAdapter {
    void ensurePlayerMenuSlot(class_746 player);

    void ensureScreenSlot(class_465<?> screen, class_746 player);

    boolean hasBeltSlot(class_465<?> screen);

    void configureCreativeSlot(class_481 creativeScreen);

    boolean shouldRenderCreativeSlot(class_481 creativeScreen);

    void renderSlotBackground(class_332 guiGraphics, int x, int y);

    class_1735 findHoveredBeltSlot(class_465<?> screen, int mouseX, int mouseY);
}
