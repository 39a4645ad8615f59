/*
 * Builds one server-side belt mutation service for ServerPlayer and ItemStack, wired to a
 * persistent player repository, a sync port, a light port and the rule engine, config and stack
 * operations of NeoForge1205xBeltRuleContext. The nested holder delays construction until
 * beltMutationService is first called, and one repository instance backs both the service and the
 * sync port.
 */
package net.beldavel.beltslot.bootstrap;

import net.beldavel.beltslot.common.core.BeltMutationService;
import net.beldavel.beltslot.compat.light.NeoForge1205xLightPort;
import net.beldavel.beltslot.gameplay.rules.NeoForge1205xBeltRuleContext;
import net.beldavel.beltslot.platform.network.NeoForge1205xSyncPort;
import net.beldavel.beltslot.platform.storage.PlayerPersistentBeltRepository;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * NeoForge 1.20.5 领域服务装配器。
 * <p>懒加载并导出 {@link BeltMutationService}。</p>
 */
public final class NeoForge1205xBeltServices {
    private NeoForge1205xBeltServices() {
    }

    /**
     * Calls the accessor only to force the holder's initialization now; the returned service is
     * discarded.
     */
    public static void bootstrap() {
        beltMutationService();
    }

    public static BeltMutationService<ServerPlayer, ItemStack> beltMutationService() {
        return Holder.BELT_MUTATION_SERVICE;
    }

    private static final class Holder {
        private static final PlayerPersistentBeltRepository STATE_REPOSITORY =
                new PlayerPersistentBeltRepository();
        /**
         * Declared after STATE_REPOSITORY so it is handed that same repository instance, which the
         * service below also receives.
         */
        private static final NeoForge1205xSyncPort SYNC_PORT =
                new NeoForge1205xSyncPort(STATE_REPOSITORY);
        private static final BeltMutationService<ServerPlayer, ItemStack> BELT_MUTATION_SERVICE =
                new BeltMutationService<>(
                        STATE_REPOSITORY,
                        SYNC_PORT,
                        new NeoForge1205xLightPort(),
                        NeoForge1205xBeltRuleContext.RULE_ENGINE,
                        NeoForge1205xBeltRuleContext.CONFIG,
                        NeoForge1205xBeltRuleContext.STACK_OPS
                );
    }
}
