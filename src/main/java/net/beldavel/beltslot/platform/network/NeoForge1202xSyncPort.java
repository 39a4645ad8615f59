/*
 * Implements the belt sync port for server players by passing each of its three calls straight to
 * a BeltSyncDispatcher. The dispatcher is built once from the state repository supplied to the
 * constructor.
 */
package net.beldavel.beltslot.platform.network;

import java.util.Objects;

import net.beldavel.beltslot.common.api.BeltStateRepository;
import net.beldavel.beltslot.common.api.BeltSyncPort;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class NeoForge1202xSyncPort implements BeltSyncPort<ServerPlayer> {
    private final BeltSyncDispatcher syncDispatcher;

    public NeoForge1202xSyncPort(BeltStateRepository<ServerPlayer, ItemStack> stateRepository) {
        // A null repository throws a NullPointerException naming "stateRepository" here at
        // construction, not later during a sync.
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
