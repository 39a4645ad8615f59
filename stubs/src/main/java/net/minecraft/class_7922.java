// Stand-in for Minecraft's DefaultedRegistry.
package net.minecraft;

public final class class_7922<T> extends class_2378<T> {
    public class_7922(String tagFolder) {
        super(tagFolder);
    }
}
