package net.beldavel.beltslot.platform.events;

import net.beldavel.beltslot.bootstrap.Forge1201BeltServices;
import net.beldavel.beltslot.common.core.BeltMutationService;
import net.beldavel.beltslot.compat.light.BeltLightCompat;
import net.beldavel.beltslot.gameplay.slot.ui.BeltMenuSlotInjector;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge event bus for the "beltslot" mod; every handler ignores non-server
 * players.
 */
@Mod.EventBusSubscriber(modid = "beltslot")
public final class Forge1201ServerPlayerEvents {
    private Forge1201ServerPlayerEvents() {
    }

    // 玩家被克隆到新的 player object 时触发：重生 / 返回主世界
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (!(event.getEntity() instanceof ServerPlayer newPlayer)) {
            return;
        }

        // Install the slot before any sync so the new player object never receives belt state
        // without a menu slot to hold it.
        BeltMenuSlotInjector.ensureInventoryMenuSlot(newPlayer);

        // On death without game rule f_46133_, the belt already went into the drops, so only sync
        // the empty state.
        if (!shouldCopyBeltOnClone(event)) {
            beltMutationService().sync(newPlayer);
            return;
        }

        if (event.getOriginal() instanceof ServerPlayer oldPlayer) {
            // Release the old object's light state first, so the copy onto the new player does not
            // leave it behind.
            BeltLightCompat.bridge().onPlayerRemoved(oldPlayer);
            beltMutationService().copyFromClone(newPlayer, oldPlayer);
        } else {
            // Without an old server player there is nothing to copy, so only resend what is
            // stored.
            beltMutationService().sync(newPlayer);
        }
    }

    /**
     * HIGHEST priority adds the belt to the drop list before handlers at lower priority see it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        if (!(entity instanceof ServerPlayer player)) {
            return;
        }

        // When game rule f_46133_ is on, the belt is kept and copied in onPlayerClone instead of
        // dropped.
        if (player.m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) {
            return;
        }

        ItemStack beltStack = beltMutationService().get(player);
        if (beltStack.m_41619_()) {
            return;
        }

        // Drop a copy at the player's position, then clear the slot, so the item is not held
        // twice.
        event.getDrops().add(new ItemEntity(
                player.m_9236_(),
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                beltStack.m_41777_()
        ));
        beltMutationService().clear(player);
    }

    // 玩家完成登录时触发：保证新登录实体已经装好 slot，并完成 server->client 首次同步
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            BeltMenuSlotInjector.ensureInventoryMenuSlot(serverPlayer);
            beltMutationService().sanitizeStoredStateAndSync(serverPlayer);
        }
    }

    // 重生完成后，新的 ServerPlayer 可能与原 player object 不同
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            BeltMenuSlotInjector.ensureInventoryMenuSlot(serverPlayer);
            beltMutationService().sync(serverPlayer);
        }
    }

    // 跨维度后重新确保 menu slot，再补发状态
    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            BeltMenuSlotInjector.ensureInventoryMenuSlot(serverPlayer);
            beltMutationService().sync(serverPlayer);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Run once per tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (event.player instanceof ServerPlayer serverPlayer) {
            BeltLightCompat.bridge().onPlayerTick(serverPlayer);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            BeltLightCompat.bridge().onPlayerRemoved(serverPlayer);
        }
    }

    // 玩家进入跟踪某个目标时：把 target 当前腰带状态发给 viewer
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getTarget() instanceof ServerPlayer target &&
                event.getEntity() instanceof ServerPlayer viewer) {
            // Only player targets carry a belt, so other tracked entities are skipped.
            beltMutationService().syncTargetToViewer(viewer, target);
        }
    }

    private static BeltMutationService<ServerPlayer, ItemStack> beltMutationService() {
        return Forge1201BeltServices.beltMutationService();
    }

    /**
     * Non-death clones always keep the belt; death clones keep it only under game rule f_46133_,
     * which matches onPlayerDrops.
     */
    private static boolean shouldCopyBeltOnClone(PlayerEvent.Clone event) {
        if (!event.isWasDeath()) {
            return true;
        }
        return event.getEntity().m_9236_().m_46469_().m_46207_(GameRules.f_46133_);
    }
}
