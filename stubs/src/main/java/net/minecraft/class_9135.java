// Stand-in for Minecraft's PacketCodecs: the three the mod's payloads use.
package net.minecraft;

public final class class_9135 {
    public static final class_9139<class_2540, Boolean> field_48547 = class_9139.of((buf, value) -> buf.method_52997(value ? 1 : 0), buf -> buf.readUnsignedByte() != 0);
    public static final class_9139<class_2540, Integer> field_48550 = class_9139.of(class_2540::method_10804, class_2540::method_10816);
    public static final class_9139<class_2540, String> field_48554 = class_9139.of(class_2540::method_10814, class_2540::method_19772);

    private class_9135() {
    }
}
