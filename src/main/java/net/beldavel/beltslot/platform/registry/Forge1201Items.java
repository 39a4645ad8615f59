/*
 * Holds the deferred item register for the beltslot namespace. register attaches it to the given
 * event bus, and Forge then registers any entries added to ITEMS.
 */
package net.beldavel.beltslot.platform.registry;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class Forge1201Items {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "beltslot");

    private Forge1201Items() {
    }

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
