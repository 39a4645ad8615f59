// Stand-in for Minecraft's KeyBinding: a named key code that the stand-in game presses and releases.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final int code;
    private boolean pressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        // Type and category ignored; vanilla keeps both.
        this.translationKey = translationKey;
        this.code = code;
    }

    /** isPressed */
    public boolean method_1434() {
        return pressed;
    }

    /** setPressed */
    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }

    /** getTranslationKey */
    public String method_1431() {
        return translationKey;
    }

    public int code() {
        return code;
    }

    /** Category */
    public record class_11900(class_2960 id) {
    }
}
