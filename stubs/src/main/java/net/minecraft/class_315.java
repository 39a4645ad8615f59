// Stand-in for Minecraft's GameOptions.
package net.minecraft;

public final class class_315 {
    /** hudHidden */
    public boolean field_1842;
}
