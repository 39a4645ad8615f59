/*
 * Mod constructor that runs the setup steps in order. It registers items on the mod event bus,
 * then networking and light compat, and forces the belt services to be built. It then registers
 * the common config spec and subscribes this instance to the Forge game event bus.
 */
package net.beldavel.beltslot.bootstrap;

import com.mojang.logging.LogUtils;

import net.beldavel.beltslot.compat.light.BeltLightCompat;
import net.beldavel.beltslot.platform.config.Forge1201BeltConfig;
import net.beldavel.beltslot.platform.network.Forge1201Networking;
import net.beldavel.beltslot.platform.registry.Forge1201Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod("beltslot")
public final class Forge1201Entrypoint {
    public static final String MOD_ID = "beltslot";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Forge1201Entrypoint() {
        // The mod event bus is the one item registration must attach to, as opposed to
        // MinecraftForge.EVENT_BUS used below.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        Forge1201Items.register(modEventBus);
        Forge1201Networking.register();
        BeltLightCompat.bootstrap();
        Forge1201BeltServices.bootstrap();

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Forge1201BeltConfig.SPEC);
        // Registers this instance so any @SubscribeEvent methods on it receive game-bus events.
        MinecraftForge.EVENT_BUS.register(this);
    }
}
