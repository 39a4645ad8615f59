/*
 * Registers items and network handlers on the mod event bus when NeoForge constructs the mod,
 * starts the light compatibility layer, builds the belt service, and registers the common config
 * spec with the mod container.
 */
package net.beldavel.beltslot.bootstrap;

import com.mojang.logging.LogUtils;

import net.beldavel.beltslot.compat.light.BeltLightCompat;
import net.beldavel.beltslot.platform.config.NeoForge1205xBeltConfig;
import net.beldavel.beltslot.platform.network.NeoForge1205xNetworking;
import net.beldavel.beltslot.platform.registry.NeoForge1205xItems;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(NeoForge1205xEntrypoint.MOD_ID)
public final class NeoForge1205xEntrypoint {
    public static final String MOD_ID = "beltslot";
    public static final Logger LOGGER = LogUtils.getLogger();

    public NeoForge1205xEntrypoint(IEventBus modEventBus, ModContainer modContainer) {
        NeoForge1205xItems.register(modEventBus);
        NeoForge1205xNetworking.register(modEventBus);
        BeltLightCompat.bootstrap();
        // Builds the belt service, its repository and its sync port during mod construction rather
        // than on first use.
        NeoForge1205xBeltServices.bootstrap();
        modContainer.registerConfig(ModConfig.Type.COMMON, NeoForge1205xBeltConfig.SPEC);
    }
}
