// Stand-in for Minecraft's TextRenderer: the drawing calls that take one only print.
package net.minecraft;

public final class class_327 {
}
