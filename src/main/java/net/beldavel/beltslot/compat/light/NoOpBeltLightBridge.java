package net.beldavel.beltslot.compat.light;

import net.minecraft.class_1657;
import net.minecraft.class_1799;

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
    public void onBeltStackChanged(class_1657 player, class_1799 oldStack, class_1799 newStack) {
        // Intentionally no-op.
        // If you want placeholder behavior (subtle particles, etc.), do it in compat bridges.
    }

    /**
     * Nothing is tracked per player, so ticks have no state to refresh.
     */
    @Override
    public void onPlayerTick(class_1657 player) {
        // Intentionally no-op.
    }

    /**
     * Holds no per-player state, so removal has nothing to release.
     */
    @Override
    public void onPlayerRemoved(class_1657 player) {
        // Intentionally no-op.
    }
}
