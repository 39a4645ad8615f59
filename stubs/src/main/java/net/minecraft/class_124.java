// Stand-in for Minecraft's Formatting: the colours the mod's tooltip uses.
package net.minecraft;

public enum class_124 {
    field_1065("gold"),
    field_1080("gray"),
    field_1063("dark_gray");

    private final String colour;

    class_124(String colour) {
        this.colour = colour;
    }

    /**
     * toString gives the colour name here; Minecraft's Formatting gives its section-sign code.
     */
    @Override
    public String toString() {
        return colour;
    }
}
