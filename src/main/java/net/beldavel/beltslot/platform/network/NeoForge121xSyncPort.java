package net.beldavel.beltslot.platform.network;

import java.util.Objects;

import net.beldavel.beltslot.common.api.BeltStateRepository;
import net.beldavel.beltslot.common.api.BeltSyncPort;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/**
 * Implements BeltSyncPort by forwarding each call to a BeltSyncDispatcher built over the given
 * repository. Config sync is not part of the port; callers use the dispatcher's static syncConfig
 * directly.
 */
public final class NeoForge121xSyncPort implements BeltSyncPort<class_3222> {
    private final BeltSyncDispatcher syncDispatcher;

    public NeoForge121xSyncPort(BeltStateRepository<class_3222, class_1799> stateRepository) {
        // The repository is null-checked here, so a missing repository fails in this constructor
        // before the dispatcher is built.
        this.syncDispatcher = new BeltSyncDispatcher(Objects.requireNonNull(stateRepository, "stateRepository"));
    }

    @Override
    public void sync(class_3222 player) {
        syncDispatcher.sync(player);
    }

    @Override
    public void syncSelf(class_3222 player) {
        syncDispatcher.syncSelf(player);
    }

    @Override
    public void syncTargetToViewer(class_3222 viewer, class_3222 target) {
        syncDispatcher.syncTargetToViewer(viewer, target);
    }

    @Override
    public void syncUseState(class_3222 player, boolean active, Object virtualStack) {
        // The untyped stack is passed through unchanged; the dispatcher casts it.
        syncDispatcher.syncUseState(player, active, virtualStack);
    }
}
