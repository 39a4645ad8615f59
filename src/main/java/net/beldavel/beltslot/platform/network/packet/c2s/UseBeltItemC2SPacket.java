/*
 * Network payload that carries one two-valued Action under the beltslot:use_belt_item id. The
 * codec sends the action's ordinal and maps it back on read. The compact constructor keeps the
 * action from ever being null.
 */
package net.beldavel.beltslot.platform.network.packet.c2s;

import java.util.Objects;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record UseBeltItemC2SPacket(Action action) implements class_8710 {
    public static final class_8710.class_9154<UseBeltItemC2SPacket> TYPE = new class_8710.class_9154<>(
            Objects.requireNonNull(class_2960.method_43902("beltslot", "use_belt_item"), "Invalid payload id for use_belt_item")
    );
    public static final class_9139<class_9129, UseBeltItemC2SPacket> STREAM_CODEC =
            class_9139.method_56434(
                    class_9139.<class_9129, Action>method_56437(
                            (buffer, value) -> buffer.method_52997(value.ordinal()),
                            buffer -> buffer.readUnsignedByte() == Action.RELEASE.ordinal() ? Action.RELEASE : Action.START
                    ),
                    UseBeltItemC2SPacket::action,
                    UseBeltItemC2SPacket::new
            );

    /**
     * A null action falls back to START, the same value the decoder picks for unrecognised bytes.
     */
    public UseBeltItemC2SPacket {
        action = action == null ? Action.START : action;
    }

    @Override
    public class_8710.class_9154<UseBeltItemC2SPacket> method_56479() {
        return TYPE;
    }

    /**
     * Reordering or adding constants changes the ordinals on the wire and the RELEASE check in the
     * codec.
     */
    public enum Action {
        START,
        RELEASE
    }
}
