// Stand-in for Minecraft's Clearable.
package net.minecraft;

public interface class_3829 {
    /** clear */
    void method_5448();
}
