package net.beldavel.beltslot.compat.light;

import net.minecraft.class_1657;
import net.minecraft.class_1799;

/**
 * Bridge interface for version-selected light implementations.
 */
public interface BeltLightBridge {

    /**
     * Notifies the light bridge that a player's belt stack changed.
     *
     * @param player belt owner
     * @param oldStack previous stack in the belt slot
     * @param newStack new stack in the belt slot
     */
    void onBeltStackChanged(class_1657 player, class_1799 oldStack, class_1799 newStack);

    /**
     * Periodic tick hook for lightweight state maintenance.
     *
     * @param player ticking player
     */
    void onPlayerTick(class_1657 player);

    /**
     * Removal hook for clearing any per-player state when a player leaves the level.
     *
     * @param player removed player entity
     */
    void onPlayerRemoved(class_1657 player);
}
