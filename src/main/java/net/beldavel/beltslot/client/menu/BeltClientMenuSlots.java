/*
 * Keeps the client's belt slot attached to the player's menus and holds a local preview of the
 * belt stack until the server's state replaces it. Each tick, onClientTick asks the shared adapter
 * to add the slot to the player menu and to whichever of the two screen types is open. Slots made
 * by createClientSlot read through getMenuStack, which prefers the preview map over
 * ClientBeltState, and write through applyClientMenuMutation. onServerSnapshot, onClientJoin and
 * onClientDisconnect remove preview entries so that reads fall back to ClientBeltState.
 */
package net.beldavel.beltslot.client.menu;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.beldavel.beltslot.client.state.ClientBeltState;
import net.beldavel.beltslot.gameplay.slot.ui.BeltMenuSlot;
import net.beldavel.beltslot.gameplay.slot.ui.BeltSlotContainer;
import net.beldavel.beltslot.platform.network.NeoForge121xNetworking;
import net.beldavel.beltslot.platform.network.packet.c2s.SetBeltItemC2SPacket;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_481;
import net.minecraft.class_490;
import net.minecraft.class_746;

public final class BeltClientMenuSlots {
    private static final InventoryBeltUiAdapter UI_ADAPTER = NeoForge121xInventoryBeltUiAdapter.INSTANCE;
    // Client-side preview of the belt stack per entity id, until the server sends a snapshot.
    private static final Map<Integer, class_1799> MENU_PREVIEW_STACKS = new ConcurrentHashMap<>();

    private BeltClientMenuSlots() {
    }

    /**
     * The adapter calls below repeat on every tick while a player exists, so they run many times
     * for the same menu or screen.
     */
    public static void onClientTick(class_310 minecraft) {
        class_746 player = minecraft.field_1724;

        if (player == null) {
            return;
        }

        ensureClientInventorySlot(player);

        if (minecraft.field_1755 instanceof class_490 inventoryScreen) {
            UI_ADAPTER.ensureScreenSlot(inventoryScreen, player);
        } else if (minecraft.field_1755 instanceof class_481 creativeScreen) {
            UI_ADAPTER.configureCreativeSlot(creativeScreen);
        }
    }

    public static void onClientJoin(class_746 player) {
        // Dropping this entity id's entry on join keeps a preview left from an earlier session
        // from showing.
        MENU_PREVIEW_STACKS.remove(player.method_5628());
        ensureClientInventorySlot(player);
    }

    public static void onClientDisconnect() {
        // Removes every preview, so after disconnecting all reads go to ClientBeltState until a
        // new mutation stores a preview.
        MENU_PREVIEW_STACKS.clear();
    }

    public static void ensureClientInventorySlot(class_746 player) {
        UI_ADAPTER.ensurePlayerMenuSlot(player);
    }

    private static BeltMenuSlot createClientSlot(class_746 player) {
        // The container gets a supplier and a consumer instead of a stack, so each read sees the
        // current preview or state and each write passes through applyClientMenuMutation.
        BeltSlotContainer container = new BeltSlotContainer(
                player,
                () -> getMenuStack(player),
                stack -> applyClientMenuMutation(player, stack)
        );

        return new BeltMenuSlot(container, BeltMenuSlot.SURVIVAL_X, BeltMenuSlot.SURVIVAL_Y);
    }

    public static BeltMenuSlot createClientSlotForScreen(class_746 player) {
        return createClientSlot(player);
    }

    public static void onServerSnapshot(int entityId) {
        // Once the entry is removed, getMenuStack for this entity returns ClientBeltState again.
        MENU_PREVIEW_STACKS.remove(entityId);
    }

    private static class_1799 getMenuStack(class_746 player) {
        class_1799 preview = MENU_PREVIEW_STACKS.get(player.method_5628());
        // The preview is handed out as a method_7972 copy so the slot cannot change the stored
        // stack; the ClientBeltState value is returned without a copy here.
        return preview == null ? ClientBeltState.get(player) : preview.method_7972();
    }

    private static void applyClientMenuMutation(class_746 player, class_1799 stack) {
        // The copy means later changes to the caller's stack do not reach the stored preview.
        class_1799 sanitized = stack.method_7960() ? class_1799.field_8037 : stack.method_7972();

        // An empty stack removes the entry instead of storing it, so clearing the slot shows
        // ClientBeltState again rather than an empty preview.
        if (sanitized.method_7960()) {
            MENU_PREVIEW_STACKS.remove(player.method_5628());
        } else {
            MENU_PREVIEW_STACKS.put(player.method_5628(), sanitized);
        }

        // The packet is sent only in creative mode; the preview is still updated
        // locally either way.
        if (player.method_68878()) {
            NeoForge121xNetworking.sendToServer(new SetBeltItemC2SPacket(sanitized));
        }
    }
}
