package net.beldavel.beltslot.compat.light;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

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
    void onBeltStackChanged(Player player, ItemStack oldStack, ItemStack newStack);

    /**
     * Periodic tick hook for lightweight state maintenance.
     *
     * @param player ticking player
     */
    void onPlayerTick(Player player);

    /**
     * Removal hook for clearing any per-player state when a player leaves the level.
     *
     * @param player removed player entity
     */
    void onPlayerRemoved(Player player);
}
