package net.beldavel.beltslot.compat.light;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.beldavel.beltslot.bootstrap.NeoForge121xBeltServices;
import net.beldavel.beltslot.gameplay.rules.NeoForge121xBeltLightResolver;
import net.beldavel.beltslot.platform.config.NeoForge121xBeltConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Vanilla fallback bridge for belt light lifecycle.
 *
 * <p>Places and removes vanilla light blocks near each player whose belt stack emits light,
 * keeping the brightest requested level at every managed position.</p>
 */
public final class VanillaLightBlockBridge implements BeltLightBridge {

    /**
     * Concurrent maps because hooks may arrive from different threads; one entry per player, keyed
     * by UUID.
     */
    private final Map<UUID, ActiveLightState> activeLightByPlayerId = new ConcurrentHashMap<>();
    /**
     * Positions this bridge placed a light at; only these are ever reset to air, so player-placed
     * light blocks elsewhere are left alone.
     */
    private final Set<WorldPos> managedPositions = ConcurrentHashMap.newKeySet();

    @Override
    public void onBeltStackChanged(Player player, ItemStack oldStack, ItemStack newStack) {
        if (player instanceof ServerPlayer serverPlayer) {
            updatePlayerLight(serverPlayer, newStack);
        }
    }

    @Override
    public void onPlayerTick(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            // Re-resolves the stack each tick so the light follows the player as they move.
            updatePlayerLight(serverPlayer, resolveCurrentStack(serverPlayer));
        }
    }

    @Override
    public void onPlayerRemoved(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            clearPlayerLight(serverPlayer);
        }
    }

    private void updatePlayerLight(ServerPlayer player, ItemStack stack) {
        if (!isBeltLightsEnabled()) {
            clearPlayerLight(player);
            return;
        }

        int desiredLightLevel = NeoForge121xBeltLightResolver.getLightLevel(stack);
        if (desiredLightLevel <= 0) {
            clearPlayerLight(player);
            return;
        }

        WorldPos targetPos = chooseTargetPosition(player);
        if (targetPos == null) {
            clearPlayerLight(player);
            return;
        }

        UUID playerId = player.getUUID();
        ActiveLightState previousState = activeLightByPlayerId.get(playerId);
        // Unchanged position and level means no block update is needed this tick.
        if (previousState != null
                && previousState.worldPos().equals(targetPos)
                && previousState.lightLevel() == desiredLightLevel) {
            return;
        }

        ActiveLightState nextState = new ActiveLightState(targetPos, desiredLightLevel);
        // State is stored before reapplying so the recomputed maximum at each position already
        // reflects this player.
        activeLightByPlayerId.put(playerId, nextState);

        if (previousState != null && !previousState.worldPos().equals(targetPos)) {
            // The old position is recomputed without this player; it goes dark only if no other
            // player still shares it.
            reapplyPosition(player.server, previousState.worldPos());
        }

        reapplyPosition(player.server, targetPos);
    }

    private void clearPlayerLight(ServerPlayer player) {
        ActiveLightState previous = activeLightByPlayerId.remove(player.getUUID());
        if (previous != null) {
            reapplyPosition(player.server, previous.worldPos());
        }
    }

    private void reapplyPosition(MinecraftServer server, WorldPos worldPos) {
        if (server == null) {
            return;
        }

        ServerLevel level = server.getLevel(worldPos.dimensionKey());
        // Unloaded positions are forgotten rather than edited, so a light block left there is no
        // longer cleaned up by this bridge.
        if (level == null || !level.isLoaded(worldPos.pos())) {
            managedPositions.remove(worldPos);
            return;
        }

        // Several players can share one position; the brightest wins, e.g. levels 7 and 12 give
        // 12.
        int maxLightLevel = 0;
        for (ActiveLightState state : activeLightByPlayerId.values()) {
            if (!state.worldPos().equals(worldPos)) {
                continue;
            }
            maxLightLevel = Math.max(maxLightLevel, state.lightLevel());
        }

        applyManagedLight(level, worldPos, maxLightLevel);
    }

    private void applyManagedLight(ServerLevel level, WorldPos worldPos, int lightLevel) {
        BlockPos pos = worldPos.pos();
        BlockState currentState = level.getBlockState(pos);
        // Light blocks accept levels 0 to 15 only.
        int clamped = Mth.clamp(lightLevel, 0, 15);

        if (clamped <= 0) {
            // Removes only positions this bridge manages and only if a light block is still there,
            // so blocks placed since are kept.
            if (managedPositions.remove(worldPos)) {
                if (currentState.is(Blocks.LIGHT)) {
                    level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                }
            }
            return;
        }

        // Never replaces a solid or other block; the player's state stays recorded but nothing is
        // placed.
        if (!canPlaceManagedLight(level, worldPos, currentState)) {
            return;
        }

        BlockState targetState = Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, clamped);
        // Skips the write when the block already matches, avoiding redundant block updates.
        if (!currentState.equals(targetState)) {
            level.setBlock(pos, targetState, 3);
        }

        managedPositions.add(worldPos);
    }

    private static boolean canPlaceManagedLight(ServerLevel level, WorldPos worldPos, BlockState state) {
        if (state.isAir()) {
            return true;
        }

        // Already managed by us (or another mod using the same light state).
        return state.is(Blocks.LIGHT) && level.isLoaded(worldPos.pos());
    }

    private static ItemStack resolveCurrentStack(ServerPlayer player) {
        return NeoForge121xBeltServices.beltMutationService().get(player);
    }

    private static boolean isBeltLightsEnabled() {
        try {
            return NeoForge121xBeltConfig.ENABLE_BELT_LIGHTS.get();
        } catch (IllegalStateException exception) {
            return false;
        }
    }

    private static WorldPos chooseTargetPosition(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        ResourceKey<Level> dimension = level.dimension();

        // Ordered and deduplicated: eye level first, then head, body and two above feet;
        // duplicates at the same block collapse.
        LinkedHashSet<BlockPos> candidates = new LinkedHashSet<>();
        candidates.add(BlockPos.containing(player.getX(), player.getEyeY(), player.getZ()));
        candidates.add(player.blockPosition().above());
        candidates.add(BlockPos.containing(player.getX(), player.getY() + 0.5D, player.getZ()));
        candidates.add(player.blockPosition().above(2));

        for (BlockPos candidate : candidates) {
            if (!level.isLoaded(candidate)) {
                continue;
            }

            BlockState state = level.getBlockState(candidate);
            if (state.isAir() || state.is(Blocks.LIGHT)) {
                return new WorldPos(dimension, candidate.immutable());
            }
        }

        // No free spot means the caller clears this player's light.
        return null;
    }

    private record WorldPos(ResourceKey<Level> dimensionKey, BlockPos pos) {
    }

    private record ActiveLightState(WorldPos worldPos, int lightLevel) {
    }
}
