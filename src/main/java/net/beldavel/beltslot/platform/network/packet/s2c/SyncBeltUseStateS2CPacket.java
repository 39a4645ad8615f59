/*
 * Network payload under the beltslot:sync_belt_use_state id that carries an entity id, an active
 * flag and a class_1799 named virtualStack. The three-field composite codec encodes the fields in
 * declaration order and passes them to the canonical constructor on decode.
 */
package net.beldavel.beltslot.platform.network.packet.s2c;

import java.util.Objects;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SyncBeltUseStateS2CPacket(int entityId, boolean active, class_1799 virtualStack) implements class_8710 {
    public static final class_8710.class_9154<SyncBeltUseStateS2CPacket> TYPE = new class_8710.class_9154<>(
            Objects.requireNonNull(class_2960.method_43902("beltslot", "sync_belt_use_state"), "Invalid payload id")
    );
    /**
     * The argument order here is the wire order: entityId via field_48550, active via field_48547,
     * then virtualStack via field_49268. Both sides of the connection must use the same order.
     */
    public static final class_9139<class_9129, SyncBeltUseStateS2CPacket> STREAM_CODEC =
            class_9139.method_56436(
                    class_9135.field_48550,
                    SyncBeltUseStateS2CPacket::entityId,
                    class_9135.field_48547,
                    SyncBeltUseStateS2CPacket::active,
                    class_1799.field_49268,
                    SyncBeltUseStateS2CPacket::virtualStack,
                    SyncBeltUseStateS2CPacket::new
            );

    /**
     * virtualStack is replaced by its method_7972 result with no null check. Senders must
     * therefore supply a non-null stack even when active is false, or get a NullPointerException.
     */
    public SyncBeltUseStateS2CPacket {
        virtualStack = virtualStack.method_7972();
    }

    @Override
    public class_8710.class_9154<SyncBeltUseStateS2CPacket> method_56479() {
        return TYPE;
    }
}
