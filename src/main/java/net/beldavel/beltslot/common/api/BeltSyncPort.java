/*
 * Pushes belt state out to players; syncUseState does nothing unless an implementation overrides
 * it.
 */
package net.beldavel.beltslot.common.api;

public interface BeltSyncPort<P> {
    void sync(P player);

    void syncSelf(P player);

    void syncTargetToViewer(P viewer, P target);

    default void syncUseState(P player, boolean active, Object virtualStack) {
    }
}
