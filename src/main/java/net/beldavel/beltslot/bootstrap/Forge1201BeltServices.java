/*
 * Builds one server-side belt mutation service, created lazily inside a holder class the first
 * time the accessor is called. One persistent player repository is shared by the sync port and by
 * the service itself, together with a light port and the rule engine, config and stack operations
 * from the rule context. bootstrap only calls the accessor, so the whole graph is built during mod
 * construction rather than on first gameplay use.
 */
package net.beldavel.beltslot.bootstrap;

import net.beldavel.beltslot.common.core.BeltMutationService;
import net.beldavel.beltslot.compat.light.Forge1201LightPort;
import net.beldavel.beltslot.gameplay.rules.Forge1201BeltRuleContext;
import net.beldavel.beltslot.platform.network.Forge1201SyncPort;
import net.beldavel.beltslot.platform.storage.PlayerPersistentBeltRepository;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class Forge1201BeltServices {
    private Forge1201BeltServices() {
    }

    public static void bootstrap() {
        beltMutationService();
    }

    public static BeltMutationService<ServerPlayer, ItemStack> beltMutationService() {
        return Holder.BELT_MUTATION_SERVICE;
    }

    /**
     * The JVM initializes this class only on first access and does so once. Its static fields run
     * in textual order, so STATE_REPOSITORY must stay above SYNC_PORT or the port would receive
     * null.
     */
    private static final class Holder {
        private static final PlayerPersistentBeltRepository STATE_REPOSITORY = new PlayerPersistentBeltRepository();
        private static final Forge1201SyncPort SYNC_PORT = new Forge1201SyncPort(STATE_REPOSITORY);
        private static final BeltMutationService<ServerPlayer, ItemStack> BELT_MUTATION_SERVICE = new BeltMutationService<>(
                STATE_REPOSITORY,
                SYNC_PORT,
                new Forge1201LightPort(),
                Forge1201BeltRuleContext.RULE_ENGINE,
                Forge1201BeltRuleContext.CONFIG,
                Forge1201BeltRuleContext.STACK_OPS
        );
    }
}
