/*
 * Implements the platform sync port for server players by passing every call to one
 * BeltSyncDispatcher built over the given state repository.
 */
package net.beldavel.beltslot.platform.network;

import java.util.Objects;

import net.beldavel.beltslot.common.api.BeltStateRepository;
import net.beldavel.beltslot.common.api.BeltSyncPort;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class NeoForge1205xSyncPort implements BeltSyncPort<ServerPlayer> {
    private final BeltSyncDispatcher syncDispatcher;

    public NeoForge1205xSyncPort(BeltStateRepository<ServerPlayer, ItemStack> stateRepository) {
        // A null repository fails here, at construction, with a NullPointerException naming
        // stateRepository, instead of failing later during a sync.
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
