// Stand-in for Minecraft's DataFixTypes: the mod's saved data names none.
package net.minecraft;

public enum class_4284 {
    field_19212
}
