/*
 * Builds the one belt mutation service from a persistent player repository, a sync port and the
 * rule context's engine, config and stack operations.
 */
package net.beldavel.beltslot.bootstrap;

import net.beldavel.beltslot.common.core.BeltMutationService;
import net.beldavel.beltslot.gameplay.rules.NeoForge121xBeltRuleContext;
import net.beldavel.beltslot.platform.network.NeoForge121xSyncPort;
import net.beldavel.beltslot.platform.storage.PlayerPersistentBeltRepository;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/**
 * Single composition root for the belt services.
 */
public final class NeoForge121xBeltServices {
	private NeoForge121xBeltServices() {
	}

	public static void bootstrap() {
		// Reading the accessor loads Holder, whose static initializer builds the service exactly
		// once, with thread safety from JVM class initialization; calling it here moves that work
		// to startup.
		beltMutationService();
	}

	public static BeltMutationService<class_3222, class_1799> beltMutationService() {
		return Holder.BELT_MUTATION_SERVICE;
	}

	private static final class Holder {
		/**
		 * A single repository is shared by the sync port and the mutation service, so both work on
		 * the same stored belt state.
		 */
		private static final PlayerPersistentBeltRepository STATE_REPOSITORY = new PlayerPersistentBeltRepository();
		private static final NeoForge121xSyncPort SYNC_PORT = new NeoForge121xSyncPort(STATE_REPOSITORY);
		private static final BeltMutationService<class_3222, class_1799> BELT_MUTATION_SERVICE = new BeltMutationService<>(
			STATE_REPOSITORY,
			SYNC_PORT,
			NeoForge121xBeltRuleContext.RULE_ENGINE,
			NeoForge121xBeltRuleContext.CONFIG,
			NeoForge121xBeltRuleContext.STACK_OPS
		);
	}
}
