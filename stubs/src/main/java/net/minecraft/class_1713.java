// Stand-in for Minecraft's SlotActionType: the stand-in game clicks with PICKUP only.
package net.minecraft;

public enum class_1713 {
    field_7790
}
