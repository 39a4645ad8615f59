// Stand-in for Minecraft's NbtElement.
package net.minecraft;

public interface class_2520 {
    /** getType: 3 int, 8 string, 10 compound, as vanilla numbers them. */
    byte method_10711();
}
