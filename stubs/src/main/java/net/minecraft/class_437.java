// Stand-in for Minecraft's Screen.
package net.minecraft;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public abstract class class_437 {
    /** width */
    public int field_22789;
    /** height */
    public int field_22790;
    protected class_310 client;

    /** init(client, width, height): Fabric's AFTER_INIT follows. */
    public final void method_25423(class_310 client, int width, int height) {
        this.client = client;
        this.field_22789 = width;
        this.field_22790 = height;
        ScreenEvents.clear(this);
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    /** render */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Only Fabric's after-background callbacks run; no widgets are drawn, unlike vanilla's
        // render.
        ScreenEvents.afterBackground(this).invoker().afterBackground(this, context, mouseX, mouseY, delta);
    }

    /** removed */
    public void method_25432() {
    }
}
