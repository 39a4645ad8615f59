// Stand-in for Minecraft's PlayerAbilities.
package net.minecraft;

public final class class_1656 {
    /** creativeMode */
    public boolean field_7477;
}
