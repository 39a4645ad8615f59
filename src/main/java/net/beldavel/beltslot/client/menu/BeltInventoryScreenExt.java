/*
 * Draws the belt slot's extras on container screens through Fabric screen events. After a screen
 * initialises, a background callback is attached that draws the slot frame, then the empty-slot
 * icon, then the allowed-items tooltip. The frame step comes first because it is the only one that
 * asks the adapter to ensure the slot; the icon and tooltip steps only search the menu's slots. A
 * slot counts as the belt slot when its container is a BeltSlotContainer and method_7682 is true,
 * and on the creative screen it must also sit at BeltUiLayout's creative position.
 */
package net.beldavel.beltslot.client.menu;

import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.beldavel.beltslot.gameplay.slot.ui.BeltSlotContainer;
import net.minecraft.class_10799;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_490;

public final class BeltInventoryScreenExt {
    private static final InventoryBeltUiAdapter UI_ADAPTER = NeoForge121xInventoryBeltUiAdapter.INSTANCE;

    private BeltInventoryScreenExt() {
    }

    public static void register() {
        // The listener fires for every screen that initialises; screens that are not class_465 get
        // no callback.
        ScreenEvents.AFTER_INIT.register((minecraft, screen, scaledWidth, scaledHeight) -> {
            if (!(screen instanceof class_465<?>)) {
                return;
            }

            // The callback is tied to this screen instance, so it is added again each time a
            // screen is initialised.
            ScreenEvents.afterBackground(screen).register((current, guiGraphics, mouseX, mouseY, tickDelta) -> {
                // This cast holds because only screens that passed the class_465 check get the
                // callback.
                class_465<?> containerScreen = (class_465<?>) current;
                renderSlotBackground(guiGraphics, containerScreen);
                renderEmptySlotIcon(guiGraphics, containerScreen);
                renderTooltip(guiGraphics, containerScreen, mouseX, mouseY);
            });
        });
    }

    private static void renderTooltip(class_332 guiGraphics, class_465<?> screen, int mouseX, int mouseY) {
        // Only show the allowed-items hint while nothing is carried on the cursor.
        if (!screen.method_17577().method_34255().method_7960()) {
            return;
        }

        class_1735 beltSlot = findHoveredVisibleBeltSlot(screen, mouseX, mouseY);
        // The hint appears only over an empty belt slot; an occupied slot gets no tooltip from
        // here.
        if (beltSlot != null && beltSlot.method_7677().method_7960()) {
            List<class_2561> tooltip = BeltSlotTooltipProvider.getAllowedItemsTooltip();
            if (!tooltip.isEmpty()) {
                // Drawn 12 pixels right and 6 up from the cursor: a mouse at (100, 50) puts the
                // tooltip at (112, 44).
                guiGraphics.method_51434(class_310.method_1551().field_1772, tooltip, mouseX + 12, mouseY - 6);
            }
        }
    }

    private static void renderSlotBackground(class_332 guiGraphics, class_465<?> screen) {
        class_1735 beltSlot = prepareAndFindBeltSlot(screen);
        if (beltSlot == null) {
            return;
        }

        // Slot fields are relative to the panel, so the panel's left and top are added; on a
        // 400x300 survival screen the left is 112 and the top is 67, so a slot at local (77, 44)
        // draws at (189, 111).
        int x = BeltUiLayout.screenLeft(screen) + beltSlot.field_7873;
        int y = BeltUiLayout.screenTop(screen) + beltSlot.field_7872;
        UI_ADAPTER.renderSlotBackground(guiGraphics, x, y);
    }

    private static void renderEmptySlotIcon(class_332 guiGraphics, class_465<?> screen) {
        class_1735 beltSlot = findVisibleBeltSlot(screen);
        // Skipped when the slot holds something, since its item then covers the spot.
        if (beltSlot == null || !beltSlot.method_7677().method_7960()) {
            return;
        }

        int x = BeltUiLayout.screenLeft(screen) + beltSlot.field_7873;
        int y = BeltUiLayout.screenTop(screen) + beltSlot.field_7872;
        // A 16x16 sprite drawn at the slot's top-left corner.
        guiGraphics.method_52706(class_10799.field_56883, class_1723.field_21673, x, y, 16, 16);
    }

    private static class_1735 prepareAndFindBeltSlot(class_465<?> screen) {
        class_310 minecraft = class_310.method_1551();

        // Only survival and creative screens get a slot ensured; other container screens return
        // null here and get no frame, although the icon and tooltip steps still search their
        // slots.
        if (screen instanceof class_490 inventoryScreen) {
            // Without a player there is nothing to attach, so no frame is drawn.
            if (minecraft.field_1724 == null) {
                return null;
            }
            UI_ADAPTER.ensureScreenSlot(inventoryScreen, minecraft.field_1724);
        } else if (screen instanceof class_481 creativeScreen) {
            UI_ADAPTER.configureCreativeSlot(creativeScreen);
            // configureCreativeSlot runs before the check so the check sees the slot as just
            // configured.
            if (!UI_ADAPTER.shouldRenderCreativeSlot(creativeScreen)) {
                return null;
            }
        } else {
            return null;
        }

        return findVisibleBeltSlot(screen);
    }

    private static class_1735 findVisibleBeltSlot(class_465<?> screen) {
        // On the creative screen a belt slot counts only at the creative position from
        // BeltUiLayout, so any other BeltSlotContainer slot in that menu is passed over.
        if (screen instanceof class_481 creativeScreen) {
            if (!UI_ADAPTER.shouldRenderCreativeSlot(creativeScreen)) {
                return null;
            }

            int targetX = BeltUiLayout.creativeInventorySlotLocalX();
            int targetY = BeltUiLayout.creativeInventorySlotLocalY();
            for (class_1735 slot : screen.method_17577().field_7761) {
                if (!(slot.field_7871 instanceof BeltSlotContainer) || !slot.method_7682()) {
                    continue;
                }
                if (slot.field_7873 == targetX && slot.field_7872 == targetY) {
                    return slot;
                }
            }
            return null;
        }

        // Elsewhere the first BeltSlotContainer slot for which method_7682 is true is returned,
        // whatever its position.
        for (class_1735 slot : screen.method_17577().field_7761) {
            if (slot.field_7871 instanceof BeltSlotContainer && slot.method_7682()) {
                return slot;
            }
        }
        return null;
    }

    private static class_1735 findHoveredVisibleBeltSlot(class_465<?> screen, int mouseX, int mouseY) {
        class_1735 beltSlot = findVisibleBeltSlot(screen);
        if (beltSlot == null) {
            return null;
        }

        int slotX = BeltUiLayout.screenLeft(screen) + beltSlot.field_7873;
        int slotY = BeltUiLayout.screenTop(screen) + beltSlot.field_7872;
        // The hit area is a 16-pixel square, open on the far side: with slotX 189, mouse x 189 to
        // 204 hits and 205 misses.
        return mouseX >= slotX && mouseX < slotX + 16 && mouseY >= slotY && mouseY < slotY + 16
                ? beltSlot
                : null;
    }

}
