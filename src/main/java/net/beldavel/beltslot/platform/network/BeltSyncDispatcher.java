/*
 * Sends belt state to clients. Item and use-state updates go either to the player and everyone
 * tracking them, to the player alone, or from one target to one viewer. Snapshots read the current
 * stack from the repository at send time, and config sync serializes the server's locally loaded
 * settings.
 */
package net.beldavel.beltslot.platform.network;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.beldavel.beltslot.common.api.BeltStateRepository;
import net.beldavel.beltslot.common.config.BeltTomlConfig;
import net.beldavel.beltslot.common.model.BeltStateSnapshot;
import net.beldavel.beltslot.gameplay.use.BeltUseSessionManager;
import net.beldavel.beltslot.platform.config.NeoForge121xBeltConfig;
import net.beldavel.beltslot.platform.network.packet.s2c.SyncBeltConfigS2CPacket;
import net.beldavel.beltslot.platform.network.packet.s2c.SyncBeltItemS2CPacket;
import net.beldavel.beltslot.platform.network.packet.s2c.SyncBeltUseStateS2CPacket;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public final class BeltSyncDispatcher {
    private final BeltStateRepository<class_3222, class_1799> stateRepository;

    public BeltSyncDispatcher(BeltStateRepository<class_3222, class_1799> stateRepository) {
        this.stateRepository = Objects.requireNonNull(stateRepository, "stateRepository");
    }

    public void sync(class_3222 player) {
        // The LinkedHashSet drops a duplicate if the tracker list already includes the player, so
        // nobody gets the packet twice.
        Set<class_3222> recipients = new LinkedHashSet<>(PlayerLookup.tracking(player));
        recipients.add(player);
        // One packet is built and sent to every recipient rather than rebuilt per player.
        SyncBeltItemS2CPacket packet = new SyncBeltItemS2CPacket(toSnapshot(player));
        recipients.forEach(recipient -> ServerPlayNetworking.send(recipient, packet));
    }

    public void syncSelf(class_3222 player) {
        ServerPlayNetworking.send(player, new SyncBeltItemS2CPacket(toSnapshot(player)));
    }

    public void syncUseState(class_3222 player, boolean active, Object virtualStack) {
        // The stack argument is cast without a check, so a caller passing anything else gets a
        // ClassCastException before any packet is sent.
        SyncBeltUseStateS2CPacket packet = new SyncBeltUseStateS2CPacket(player.method_5628(), active, ((class_1799) virtualStack).method_7972());
        Set<class_3222> recipients = new LinkedHashSet<>(PlayerLookup.tracking(player));
        recipients.add(player);
        recipients.forEach(recipient -> ServerPlayNetworking.send(recipient, packet));
    }

    public static void syncConfig(class_3222 player) {
        ServerPlayNetworking.send(player, new SyncBeltConfigS2CPacket(BeltTomlConfig.serialize(NeoForge121xBeltConfig.localSnapshot())));
    }

    /**
     * The use-state packet is sent only when the target has an active session; an inactive target
     * produces no use-state packet.
     */
    public void syncTargetToViewer(class_3222 viewer, class_3222 target) {
        ServerPlayNetworking.send(viewer, new SyncBeltItemS2CPacket(toSnapshot(target)));
        if (BeltUseSessionManager.isActive(target)) {
            ServerPlayNetworking.send(viewer, new SyncBeltUseStateS2CPacket(target.method_5628(), true, BeltUseSessionManager.activeStack(target)));
        }
    }

    private BeltStateSnapshot<class_1799> toSnapshot(class_3222 player) {
        // The entity id from method_5628 is the key the client handlers receive as the snapshot's
        // owner.
        return new BeltStateSnapshot<>(player.method_5628(), stateRepository.get(player).method_7972());
    }
}
