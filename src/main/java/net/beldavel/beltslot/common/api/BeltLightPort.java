package net.beldavel.beltslot.common.api;

/**
 * Platform/version port for belt light state and synchronization effects.
 *
 * @param <P> player representation type
 * @param <S> item-stack representation type
 */
public interface BeltLightPort<P, S> {

    /**
     * Called when belt stack state changes and light projection should update.
     */
    void onBeltStackChanged(P player, S oldStack, S newStack);
}
