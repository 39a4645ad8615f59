// Stand-in for Minecraft's HandledScreen: a menu's screen; render prints the background, Fabric's
// after-background callbacks, then each visible slot's item and the cursor stack.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T handler;
    private final int backgroundWidth;
    private final int backgroundHeight;

    protected class_465(T handler, int backgroundWidth, int backgroundHeight) {
        this.handler = handler;
        this.backgroundWidth = backgroundWidth;
        this.backgroundHeight = backgroundHeight;
    }

    /** getScreenHandler */
    public T method_17577() {
        return handler;
    }

    public int left() {
        return (field_22789 - backgroundWidth) / 2;
    }

    public int top() {
        return (field_22790 - backgroundHeight) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.drawText(getClass().getSimpleName() + " background " + backgroundWidth + "x" + backgroundHeight, left(), top());
        super.method_25394(context, mouseX, mouseY, delta);
        // Draws no slot highlight or tooltip, both of which vanilla's render also draws.
        for (class_1735 slot : handler.field_7761) {
            class_1799 stack = slot.method_7677();
            if (slot.method_7682() && !stack.method_7960() && slot.field_7873 > -1000) {
                context.method_51427(stack, left() + slot.field_7873, top() + slot.field_7872);
                context.method_51431(client.field_1772, stack, left() + slot.field_7873, top() + slot.field_7872);
            }
        }
        if (!handler.method_34255().method_7960()) {
            // No count is printed for the cursor stack, which vanilla draws with it.
            context.method_51427(handler.method_34255(), mouseX - 8, mouseY - 8);
        }
    }
}
