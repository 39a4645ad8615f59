/*
 * Holds the DeferredRegister.Items for the beltslot namespace and attaches it to a given IEventBus
 * through register, so entries added to ITEMS get registered.
 */
package net.beldavel.beltslot.platform.registry;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class NeoForge121xItems {

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("beltslot");

    private NeoForge121xItems() {
    }

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
