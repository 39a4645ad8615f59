/*
 * Network payload that pairs an entity id with a class_1799 inside a BeltStateSnapshot, sent under
 * the beltslot:sync_belt_item id. The codec flattens the snapshot into two fields on write and
 * rebuilds it on read. The decode lambda and the (int, class_1799) constructor both end in the
 * compact constructor, so every instance holds a rebuilt snapshot.
 */
package net.beldavel.beltslot.platform.network.packet.s2c;

import java.util.Objects;

import net.beldavel.beltslot.common.model.BeltStateSnapshot;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SyncBeltItemS2CPacket(BeltStateSnapshot<class_1799> snapshot) implements class_8710 {
    public static final class_8710.class_9154<SyncBeltItemS2CPacket> TYPE = new class_8710.class_9154<>(
            Objects.requireNonNull(class_2960.method_43902("beltslot", "sync_belt_item"), "Invalid payload id for sync_belt_item")
    );
    /**
     * Wire order is entityId through class_9135.field_48550, then the stack through
     * class_1799.field_49268. The decode lambda receives them in that same order.
     */
    public static final class_9139<class_9129, SyncBeltItemS2CPacket> STREAM_CODEC =
            class_9139.method_56435(
                    class_9135.field_48550,
                    payload -> payload.snapshot.entityId(),
                    class_1799.field_49268,
                    payload -> payload.snapshot.stack(),
                    (entityId, stack) -> new SyncBeltItemS2CPacket(new BeltStateSnapshot<>(entityId, stack))
            );

    /**
     * Rebuilds the snapshot around the stack's method_7972 result. Unlike SetBeltItemC2SPacket
     * there is no null fallback, so a null snapshot or null stack throws NullPointerException
     * here.
     */
    public SyncBeltItemS2CPacket {
        snapshot = new BeltStateSnapshot<>(snapshot.entityId(), snapshot.stack().method_7972());
    }

    /**
     * Wraps the two values in a BeltStateSnapshot so that the compact constructor's rebuilding
     * still runs.
     */
    public SyncBeltItemS2CPacket(int entityId, class_1799 stack) {
        this(new BeltStateSnapshot<>(entityId, stack));
    }

    @Override
    public class_8710.class_9154<SyncBeltItemS2CPacket> method_56479() {
        return TYPE;
    }
}
