/*
 * Sets up the client side of the belt slot by registering client networking, the belt key binding,
 * the HUD renderer and the inventory screen extension, then hooking the tick, join and disconnect
 * events. The server config buffer, belt state, belt use state and use controller are cleared on
 * both join and disconnect, so a new session starts without values from the previous one.
 */
package net.beldavel.beltslot.bootstrap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.beldavel.beltslot.client.hud.BeltHudRenderer;
import net.beldavel.beltslot.client.menu.BeltClientMenuSlots;
import net.beldavel.beltslot.client.menu.BeltInventoryScreenExt;
import net.beldavel.beltslot.client.state.ClientBeltState;
import net.beldavel.beltslot.client.state.ClientBeltUseState;
import net.beldavel.beltslot.client.use.BeltUseClientController;
import net.beldavel.beltslot.common.config.BeltServerConfigBuffer;
import net.beldavel.beltslot.platform.network.NeoForge121xNetworking;

public final class FabricBeltSlotClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		NeoForge121xNetworking.registerClient();
		KeyBindingHelper.registerKeyBinding(BeltUseClientController.USE_BELT_KEY);
		BeltHudRenderer.register();
		BeltInventoryScreenExt.register();
		// Runs after every client tick, updating the menu slots before the use controller ticks.
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			BeltClientMenuSlots.onClientTick(client);
			BeltUseClientController.tick(client);
		});
		ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
			BeltServerConfigBuffer.clear();
			ClientBeltState.clear();
			ClientBeltUseState.clear();
			BeltUseClientController.reset();
			// field_1724 may be null when JOIN fires, so the menu slots are told about the join
			// only when it is set.
			if (client.field_1724 != null) {
				BeltClientMenuSlots.onClientJoin(client.field_1724);
			}
		});
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
			BeltUseClientController.cancel(client);
			BeltServerConfigBuffer.clear();
			ClientBeltState.clear();
			ClientBeltUseState.clear();
			BeltUseClientController.reset();
			BeltClientMenuSlots.onClientDisconnect();
		});
	}
}
