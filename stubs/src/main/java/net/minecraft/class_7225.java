// Stand-in for Minecraft's RegistryWrapper.
package net.minecraft;

public interface class_7225 {
    /** WrapperLookup: what NBT reads and writes look registries up through. */
    interface class_7874 {
    }
}
