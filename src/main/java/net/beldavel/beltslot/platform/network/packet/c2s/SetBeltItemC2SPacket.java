/*
 * Network payload that carries one class_1799 under the beltslot:set_belt_item id. STREAM_CODEC
 * reads and writes only that stack through class_1799.field_49268, and decoding builds the record
 * through the compact constructor.
 */
package net.beldavel.beltslot.platform.network.packet.c2s;

import java.util.Objects;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SetBeltItemC2SPacket(class_1799 stack) implements class_8710 {
    /**
     * If method_43902 returns null for the id, requireNonNull fails class initialisation with the
     * given message instead of registering a null id.
     */
    public static final class_8710.class_9154<SetBeltItemC2SPacket> TYPE = new class_8710.class_9154<>(
            Objects.requireNonNull(class_2960.method_43902("beltslot", "set_belt_item"), "Invalid payload id for set_belt_item")
    );
    public static final class_9139<class_9129, SetBeltItemC2SPacket> STREAM_CODEC =
            class_9139.method_56434(
                    class_1799.field_49268, SetBeltItemC2SPacket::stack,
                    SetBeltItemC2SPacket::new
            );

    /**
     * Decoding also goes through here, so every instance gets the same treatment: a null stack
     * becomes class_1799.field_8037, and any other stack is replaced by its method_7972 result.
     */
    public SetBeltItemC2SPacket {
        stack = stack == null ? class_1799.field_8037 : stack.method_7972();
    }

    @Override
    public class_8710.class_9154<SetBeltItemC2SPacket> method_56479() {
        return TYPE;
    }
}
