/*
 * Keeps at most one requested light position per player, keyed by UUID, and rebuilds each touched
 * position from every player's state, so players sharing a spot get the brighter of their levels.
 * Stack changes and ticks both lead to updatePlayerLight, which resolves the level, picks a usable
 * nearby position, stores the new state, and only then reapplies the old and new positions.
 * Clearing removes the state first and then reapplies its position. managedPositions records which
 * positions this bridge wrote itself, so only those are overwritten or removed.
 */
package net.beldavel.beltslot.compat.light;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.beldavel.beltslot.bootstrap.NeoForge121xBeltServices;
import net.beldavel.beltslot.gameplay.rules.NeoForge121xBeltLightResolver;
import net.beldavel.beltslot.platform.config.NeoForge121xBeltConfig;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_5321;
import net.minecraft.class_6089;
import net.minecraft.server.MinecraftServer;

/**
 * Vanilla fallback bridge for belt light lifecycle.
 *
 * <p>Places and removes vanilla light blocks near each player whose belt stack emits light,
 * keeping the brightest requested level at every managed position.</p>
 */
public final class VanillaLightBlockBridge implements BeltLightBridge {

    /**
     * Player UUID to the position and level that player currently requests; there is no entry when
     * the player requests no light.
     */
    private final Map<UUID, ActiveLightState> activeLightByPlayerId = new ConcurrentHashMap<>();
    /**
     * Positions holding a block this bridge wrote; an occupied position is reused, and a block is
     * removed, only when it is listed here.
     */
    private final Set<WorldPos> managedPositions = ConcurrentHashMap.newKeySet();

    @Override
    public void onBeltStackChanged(class_1657 player, class_1799 oldStack, class_1799 newStack) {
        // oldStack is ignored because the new stack alone decides the level; players that are not
        // class_3222 are skipped.
        if (player instanceof class_3222 serverPlayer) {
            updatePlayerLight(serverPlayer, newStack);
        }
    }

    @Override
    public void onPlayerTick(class_1657 player) {
        if (player instanceof class_3222 serverPlayer) {
            // Re-evaluating each tick with the stack from the belt service lets the light follow a
            // moving player even when the stack is unchanged.
            updatePlayerLight(serverPlayer, resolveCurrentStack(serverPlayer));
        }
    }

    @Override
    public void onPlayerRemoved(class_1657 player) {
        if (player instanceof class_3222 serverPlayer) {
            clearPlayerLight(serverPlayer);
        }
    }

    private void updatePlayerLight(class_3222 player, class_1799 stack) {
        // Disabled or unreadable config removes any existing light instead of leaving it in place.
        if (!isBeltLightsEnabled()) {
            clearPlayerLight(player);
            return;
        }

        int desiredLightLevel = NeoForge121xBeltLightResolver.getLightLevel(stack);
        // Zero or negative levels from the resolver mean the stack gives no light.
        if (desiredLightLevel <= 0) {
            clearPlayerLight(player);
            return;
        }

        WorldPos targetPos = chooseTargetPosition(player);
        // null means every candidate was rejected, so the old light is cleared instead of staying
        // behind.
        if (targetPos == null) {
            clearPlayerLight(player);
            return;
        }

        UUID playerId = player.method_5667();
        ActiveLightState previousState = activeLightByPlayerId.get(playerId);
        // Same position and level means no world write, the usual case for ticks while the player
        // stands still.
        if (previousState != null
                && previousState.worldPos().equals(targetPos)
                && previousState.lightLevel() == desiredLightLevel) {
            return;
        }

        // The state is stored before either reapply because reapplyPosition derives each
        // position's level from stored states; moving from A to B at level 12, A is rebuilt
        // without this player (0 if nobody else targets it, which removes the block) and B gets
        // 12.
        ActiveLightState nextState = new ActiveLightState(targetPos, desiredLightLevel);
        activeLightByPlayerId.put(playerId, nextState);

        // When only the level changed, the position is unchanged and the single reapply below
        // covers it.
        if (previousState != null && !previousState.worldPos().equals(targetPos)) {
            reapplyPosition(player.method_51469().method_8503(), previousState.worldPos());
        }

        reapplyPosition(player.method_51469().method_8503(), targetPos);
    }

    private void clearPlayerLight(class_3222 player) {
        // Removing first means the following rebuild no longer counts this player, while other
        // players at that spot keep their light.
        ActiveLightState previous = activeLightByPlayerId.remove(player.method_5667());
        if (previous != null) {
            reapplyPosition(player.method_51469().method_8503(), previous.worldPos());
        }
    }

    private void reapplyPosition(MinecraftServer server, WorldPos worldPos) {
        if (server == null) {
            return;
        }

        class_3218 level = server.method_3847(worldPos.dimensionKey());
        // When the dimension is not found or method_8477 rejects the position, it is dropped from
        // managedPositions and the world is left untouched.
        if (level == null || !level.method_8477(worldPos.pos())) {
            managedPositions.remove(worldPos);
            return;
        }

        // Brightest level among states pointing at this position; stays 0 when none do.
        int maxLightLevel = 0;
        for (ActiveLightState state : activeLightByPlayerId.values()) {
            if (!state.worldPos().equals(worldPos)) {
                continue;
            }
            maxLightLevel = Math.max(maxLightLevel, state.lightLevel());
        }

        applyManagedLight(level, worldPos, maxLightLevel);
    }

    private void applyManagedLight(class_3218 level, WorldPos worldPos, int lightLevel) {
        class_2338 pos = worldPos.pos();
        class_2680 currentState = level.method_8320(pos);
        // The level is passed through method_15340 with bounds 0 and 15 before use.
        int clamped = class_3532.method_15340(lightLevel, 0, 15);

        if (clamped <= 0) {
            // Removal happens only for an owned position still holding class_2246.field_31037, so
            // a block replaced meanwhile is kept.
            if (managedPositions.remove(worldPos)) {
                if (currentState.method_27852(class_2246.field_31037)) {
                    level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                }
            }
            return;
        }

        // Occupied positions this bridge does not own are left alone even if a player's state
        // points there.
        if (!canPlaceManagedLight(worldPos, currentState)) {
            return;
        }

        class_2680 targetState = class_2246.field_31037.method_9564().method_11657(class_6089.field_31187, clamped);
        // Avoids a world write when the block already matches.
        if (!currentState.equals(targetState)) {
            level.method_8652(pos, targetState, 3);
        }

        // Recording ownership lets later calls update or remove this block.
        managedPositions.add(worldPos);
    }

    private boolean canPlaceManagedLight(WorldPos worldPos, class_2680 state) {
        if (state.method_26215()) {
            return true;
        }

        // A light block is reused only when this bridge placed it; one placed by anyone else is kept.
        return state.method_27852(class_2246.field_31037) && managedPositions.contains(worldPos);
    }

    private static class_1799 resolveCurrentStack(class_3222 player) {
        return NeoForge121xBeltServices.beltMutationService().get(player);
    }

    /**
     * An IllegalStateException while reading the config is treated as disabled.
     */
    private static boolean isBeltLightsEnabled() {
        try {
            return NeoForge121xBeltConfig.ENABLE_BELT_LIGHTS.get();
        } catch (IllegalStateException exception) {
            return false;
        }
    }

    private WorldPos chooseTargetPosition(class_3222 player) {
        class_3218 level = player.method_51469();
        class_5321<class_1937> dimension = level.method_27983();

        // Candidates often coincide; the LinkedHashSet drops duplicates but keeps insertion order,
        // so each position is checked once and the first one passing method_8477 and
        // canPlaceManagedLight wins.
        LinkedHashSet<class_2338> candidates = new LinkedHashSet<>();
        candidates.add(class_2338.method_49637(player.method_23317(), player.method_23320(), player.method_23321()));
        candidates.add(player.method_24515().method_10084());
        candidates.add(class_2338.method_49637(player.method_23317(), player.method_23318() + 0.5D, player.method_23321()));
        candidates.add(player.method_24515().method_10086(2));

        for (class_2338 candidate : candidates) {
            if (!level.method_8477(candidate)) {
                continue;
            }

            class_2680 state = level.method_8320(candidate);
            WorldPos worldPos = new WorldPos(dimension, candidate.method_10062());
            if (canPlaceManagedLight(worldPos, state)) {
                return worldPos;
            }
        }

        return null;
    }

    /**
     * Pairs the position with its dimension so equal coordinates in different dimensions stay
     * separate keys.
     */
    private record WorldPos(class_5321<class_1937> dimensionKey, class_2338 pos) {
    }

    private record ActiveLightState(WorldPos worldPos, int lightLevel) {
    }
}
