/*
 * Initializes the mod by loading the belt config first, then registering server networking and
 * player events, and finally forcing the belt services to be built during startup.
 */
package net.beldavel.beltslot.bootstrap;

import com.mojang.logging.LogUtils;

import net.fabricmc.api.ModInitializer;
import net.beldavel.beltslot.platform.config.NeoForge121xBeltConfig;
import net.beldavel.beltslot.platform.events.NeoForge121xServerPlayerEvents;
import net.beldavel.beltslot.platform.network.NeoForge121xNetworking;

import org.slf4j.Logger;

public final class NeoForge121xEntrypoint implements ModInitializer {
	public static final String MOD_ID = "beltslot";
	public static final Logger LOGGER = LogUtils.getLogger();

	@Override
	public void onInitialize() {
		NeoForge121xBeltConfig.initialize();
		NeoForge121xNetworking.registerServer();
		NeoForge121xServerPlayerEvents.register();
		NeoForge121xBeltServices.bootstrap();
	}
}
