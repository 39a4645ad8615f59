// Stand-in for Minecraft's ClickableWidget.
package net.minecraft;

public abstract class class_339 {
    /** hovered */
    protected boolean field_22762;
    /** visible */
    public boolean field_22764 = true;
    /** active */
    public boolean field_22763 = true;
    private int x;
    private int y;
    private final class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.message = message;
    }

    /** renderWidget */
    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    /** appendClickableNarrations */
    protected abstract void method_47399(class_6382 builder);

    /** appendDefaultNarrations */
    protected void method_37021(class_6382 builder) {
    }

    /** getX */
    public int method_46426() {
        return x;
    }

    /** getY */
    public int method_46427() {
        return y;
    }

    /** setX */
    public void method_46421(int x) {
        this.x = x;
    }

    /** setY */
    public void method_46419(int y) {
        this.y = y;
    }
}
