/*
 * Holds the deferred item register for the "beltslot" namespace. register attaches it to the event
 * bus so its queued entries are registered.
 */
package net.beldavel.beltslot.platform.registry;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class NeoForge1202xItems {
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("beltslot");

    private NeoForge1202xItems() {
    }

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
