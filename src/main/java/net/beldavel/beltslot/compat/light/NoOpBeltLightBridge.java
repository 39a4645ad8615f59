package net.beldavel.beltslot.compat.light;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Default safe bridge: does nothing.
 *
 * This implementation can always exist so the mod can run whether or not an API-backed bridge is
 * available.
 */
public final class NoOpBeltLightBridge implements BeltLightBridge {

    /**
     * Stack changes are ignored, so the belt contents never affect the world.
     */
    @Override
    public void onBeltStackChanged(Player player, ItemStack oldStack, ItemStack newStack) {
        // Intentionally no-op.
        // If you want placeholder behavior (subtle particles, etc.), do it in compat bridges.
    }

    /**
     * Nothing is tracked per player, so ticks have no state to refresh.
     */
    @Override
    public void onPlayerTick(Player player) {
        // Intentionally no-op.
    }

    /**
     * Holds no per-player state, so removal has nothing to release.
     */
    @Override
    public void onPlayerRemoved(Player player) {
        // Intentionally no-op.
    }
}
