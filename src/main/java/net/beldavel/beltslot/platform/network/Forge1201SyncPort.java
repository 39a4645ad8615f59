/*
 * Adapts the shared sync port to ServerPlayer by passing each of its three calls unchanged to one
 * BeltSyncDispatcher. The dispatcher is built once from the given state repository and kept for
 * the port's lifetime.
 */
package net.beldavel.beltslot.platform.network;

import java.util.Objects;

import net.beldavel.beltslot.common.api.BeltStateRepository;
import net.beldavel.beltslot.common.api.BeltSyncPort;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class Forge1201SyncPort implements BeltSyncPort<ServerPlayer> {
    private final BeltSyncDispatcher syncDispatcher;

    public Forge1201SyncPort(BeltStateRepository<ServerPlayer, ItemStack> stateRepository) {
        // A null repository fails here with a NullPointerException naming stateRepository, not
        // later during a sync.
        this.syncDispatcher = new BeltSyncDispatcher(Objects.requireNonNull(stateRepository, "stateRepository"));
    }

    @Override
    public void sync(ServerPlayer player) {
        syncDispatcher.sync(player);
    }

    @Override
    public void syncSelf(ServerPlayer player) {
        syncDispatcher.syncSelf(player);
    }

    @Override
    public void syncTargetToViewer(ServerPlayer viewer, ServerPlayer target) {
        syncDispatcher.syncTargetToViewer(viewer, target);
    }
}
