// Stand-in for Minecraft's PacketByteBuf: bytes written and read back in order.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class class_2540 {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] in;
    private int readIndex;

    public class_2540() {
    }

    public class_2540(byte[] bytes) {
        this.in = bytes;
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    /** writeByte */
    public class_2540 method_52997(int value) {
        out.write(value);
        return this;
    }

    public short readUnsignedByte() {
        return (short) (in[readIndex++] & 0xFF);
    }

    /** writeVarInt */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
        return this;
    }

    /** readVarInt */
    public int method_10816() {
        int value = 0;
        int shift = 0;
        int b;
        // No cap on length here; vanilla throws once a VarInt runs past five bytes.
        do {
            b = readUnsignedByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    /** writeString */
    public class_2540 method_10814(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        out.write(bytes, 0, bytes.length);
        return this;
    }

    /** readString */
    public String method_19772() {
        // No maximum length is checked here, unlike vanilla, which rejects strings over 32767
        // characters.
        int length = method_10816();
        String value = new String(in, readIndex, length, StandardCharsets.UTF_8);
        readIndex += length;
        return value;
    }
}
