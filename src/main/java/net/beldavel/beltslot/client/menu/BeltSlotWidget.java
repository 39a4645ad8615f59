/*
 * Draws a 16×16 belt slot button showing the item stack ClientBeltState holds for the local
 * player, or a placeholder icon from the block atlas when that stack is empty. The stack is looked
 * up fresh on every render, not cached, and nothing is drawn while there is no player. moveTo and
 * setVisibleAndActive let callers reposition and toggle the widget, and isInteractive reports true
 * only while both flags set by setVisibleAndActive are on.
 */
package net.beldavel.beltslot.client.menu;

import java.util.Objects;

import net.beldavel.beltslot.client.state.ClientBeltState;
import net.minecraft.class_1058;
import net.minecraft.class_1723;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_465;
import net.minecraft.class_6382;

public final class BeltSlotWidget extends class_339 {
    private static final class_2960 SLOT_SPRITE = Objects.requireNonNull(
            class_2960.method_43902("minecraft", "container/slot"),
            "Invalid slot sprite id"
    );

    public BeltSlotWidget(int x, int y) {
        super(x, y, 16, 16, class_2561.method_43471("ui.beltslot.slot"));
    }

    @Override
    protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1724 == null) {
            return;
        }

        class_1799 stack = ClientBeltState.get(minecraft.field_1724);
        // The 18×18 slot background starts one pixel up and to the left so the 16×16 item area
        // sits inside its border.
        guiGraphics.method_52706(SLOT_SPRITE, method_46426() - 1, method_46427() - 1, 18, 18);
        if (!stack.method_7960()) {
            guiGraphics.method_51427(stack, method_46426(), method_46427());
            guiGraphics.method_51431(minecraft.field_1772, stack, method_46426(), method_46427());
        } else {
            // Empty slot shows the placeholder icon from the block atlas
            class_1058 sprite = (class_1058) minecraft.method_1549(class_1723.field_21668).apply(class_1723.field_21673);
            guiGraphics.method_25298(method_46426(), method_46427(), 0, 16, 16, sprite);
        }

        // This overlay is drawn last so it lies over either the item or the placeholder icon.
        if (field_22762) {
            class_465.method_33285(guiGraphics, method_46426(), method_46427(), 0);
        }
    }

    public void moveTo(int x, int y) {
        method_46421(x);
        method_46419(y);
    }

    public void setVisibleAndActive(boolean value) {
        // Both flags are always set together, which keeps isInteractive below in step with this
        // call.
        field_22764 = value;
        field_22763 = value;
    }

    public boolean isInteractive() {
        return field_22764 && field_22763;
    }

    @Override
    protected void method_47399(class_6382 narrationElementOutput) {
        method_37021(narrationElementOutput);
    }
}
