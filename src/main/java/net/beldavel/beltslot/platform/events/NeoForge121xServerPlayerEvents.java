/*
 * Hooks the belt slot into each server-side player lifecycle step: clone, death, respawn, login,
 * logout, world change, entity tracking and every server tick. Most handlers first make sure the
 * player's inventory menu carries the belt slot, then push belt state through the shared mutation
 * service. The light bridge is ticked per player and is told when a player object is discarded or
 * leaves. Death handling is split between onPlayerDrops, which drops and clears the belt, and
 * onPlayerClone, which copies it. Both read the same game rule, so on a death the belt is either
 * dropped or copied.
 */
package net.beldavel.beltslot.platform.events;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.beldavel.beltslot.bootstrap.NeoForge121xBeltServices;
import net.beldavel.beltslot.common.core.BeltMutationService;
import net.beldavel.beltslot.compat.light.BeltLightCompat;
import net.beldavel.beltslot.gameplay.slot.ui.BeltMenuSlotInjector;
import net.beldavel.beltslot.platform.network.BeltSyncDispatcher;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_3222;

/**
 * Hooked onto the Fabric API callbacks by register; every handler ignores non-server players.
 */
public final class NeoForge121xServerPlayerEvents {
    private NeoForge121xServerPlayerEvents() {
    }

    public static void register() {
        // COPY_FROM supplies old player, new player and alive in the order onPlayerClone takes
        // them, so a method reference fits. The other events are adapted by lambdas that drop the
        // arguments the handlers do not use.
        ServerPlayerEvents.COPY_FROM.register(NeoForge121xServerPlayerEvents::onPlayerClone);
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> onPlayerDrops(entity));
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> onPlayerRespawn(newPlayer));
        // JOIN and DISCONNECT hand over the connection handler, so the player is read from the
        // handler's field.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> onPlayerLogin(handler.field_14140));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> onPlayerLoggedOut(handler.field_14140));
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) -> onPlayerChangedDimension(player));
        EntityTrackingEvents.START_TRACKING.register(NeoForge121xServerPlayerEvents::onStartTracking);
        // At the end of every server tick, onPlayerTick runs once for each player the server hands
        // back here.
        ServerTickEvents.END_SERVER_TICK.register(server -> server.method_3760().method_14571().forEach(NeoForge121xServerPlayerEvents::onPlayerTick));
    }

    // 玩家被克隆到新的 player object 时触发：重生 / 返回主世界
    public static void onPlayerClone(class_3222 oldPlayer, class_3222 newPlayer, boolean alive) {

        // The new player object is separate from the old one, so the belt menu slot is injected
        // before any belt state is synced or copied into it.
        BeltMenuSlotInjector.ensureInventoryMenuSlot(newPlayer);

        // On death without game rule keepInventory, the belt already went into the drops, so only sync
        // the empty state.
        if (!shouldCopyBeltOnClone(newPlayer, alive)) {
            beltMutationService().sync(newPlayer);
            return;
        }

        // The old object is being replaced, so its light is released before the belt moves to the
        // new object. Arguments to copyFromClone go new player first, then old.
        BeltLightCompat.bridge().onPlayerRemoved(oldPlayer);
        beltMutationService().copyFromClone(newPlayer, oldPlayer);
    }

    public static void onPlayerDrops(class_1309 entity) {
        if (!(entity instanceof class_3222 player)) {
            return;
        }

        // When game rule keepInventory is on, the belt is kept and copied in onPlayerClone instead of
        // dropped.
        if (player.method_51469().method_64395().method_8355(class_1928.field_19389)) {
            return;
        }

        // An empty belt drops nothing and needs no clear.
        class_1799 beltStack = beltMutationService().get(player);
        if (beltStack.method_7960()) {
            return;
        }

        // The dropped entity gets a copy of the belt stack, so clearing the belt afterwards leaves
        // the dropped stack untouched.
        player.method_51469().method_8649(new class_1542(
                player.method_51469(),
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                beltStack.method_7972()
        ));
        // Leaves the belt empty after the drop, which is the state onPlayerClone then syncs when
        // keepInventory is off.
        beltMutationService().clear(player);
    }

    // 玩家完成登录时触发：保证新登录实体已经装好 slot，并完成 server->client 首次同步
    public static void onPlayerLogin(class_3222 serverPlayer) {
        // Order: the slot exists first, then the stored belt is sanitized and synced, and only
        // then is the config sent to the client.
        BeltMenuSlotInjector.ensureInventoryMenuSlot(serverPlayer);
        beltMutationService().sanitizeStoredStateAndSync(serverPlayer);
        BeltSyncDispatcher.syncConfig(serverPlayer);
    }

    // 重生完成后，新的 ServerPlayer 可能与原 player object 不同
    public static void onPlayerRespawn(class_3222 serverPlayer) {
        BeltMenuSlotInjector.ensureInventoryMenuSlot(serverPlayer);
        beltMutationService().sync(serverPlayer);
    }

    // 跨维度后重新确保 menu slot，再补发状态
    public static void onPlayerChangedDimension(class_3222 serverPlayer) {
        // Same two steps as a respawn: the slot is ensured again and the belt state is resent.
        BeltMenuSlotInjector.ensureInventoryMenuSlot(serverPlayer);
        beltMutationService().sync(serverPlayer);
    }

    public static void onPlayerTick(class_3222 serverPlayer) {
        // Run once per server tick, at its end.
        BeltLightCompat.bridge().onPlayerTick(serverPlayer);
    }

    public static void onPlayerLoggedOut(class_3222 serverPlayer) {
        // Logout releases the player's light the same way a discarded clone object does in
        // onPlayerClone.
        BeltLightCompat.bridge().onPlayerRemoved(serverPlayer);
    }

    // 玩家进入跟踪某个目标时：把 target 当前腰带状态发给 viewer
    public static void onStartTracking(class_1297 trackedEntity, class_3222 viewer) {
        // Only tracked players carry a belt here, so any other tracked entity sends nothing.
        if (trackedEntity instanceof class_3222 target) {
            beltMutationService().syncTargetToViewer(viewer, target);
        }
    }

    /**
     * Fetched on every call rather than held in a field.
     */
    private static BeltMutationService<class_3222, class_1799> beltMutationService() {
        return NeoForge121xBeltServices.beltMutationService();
    }

    /**
     * Non-death clones always keep the belt; death clones keep it only under game rule
     * keepInventory, which matches onPlayerDrops.
     */
    private static boolean shouldCopyBeltOnClone(class_3222 newPlayer, boolean alive) {
        if (alive) {
            return true;
        }
        return newPlayer.method_51469().method_64395().method_8355(class_1928.field_19389);
    }
}
