// Stand-in for Minecraft's RegistryByteBuf.
package net.minecraft;

public final class class_9129 extends class_2540 {
    public class_9129() {
    }

    public class_9129(byte[] bytes) {
        super(bytes);
    }
}
