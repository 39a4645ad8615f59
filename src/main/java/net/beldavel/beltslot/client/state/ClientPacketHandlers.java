/*
 * Handles two server sync messages. The belt snapshot updates ClientBeltState and then notifies
 * BeltClientMenuSlots; the use message is passed to ClientBeltUseState.
 */
package net.beldavel.beltslot.client.state;

import net.beldavel.beltslot.client.menu.BeltClientMenuSlots;
import net.beldavel.beltslot.common.model.BeltStateSnapshot;
import net.minecraft.class_1799;
import net.minecraft.class_310;

/**
 * Client-side packet handlers.
 */
public final class ClientPacketHandlers {

    private ClientPacketHandlers() {
    }

    public static void handleSyncBeltItem(BeltStateSnapshot<class_1799> snapshot) {
        class_310 minecraft = class_310.method_1551();
        // Snapshots that arrive while field_1687 is null are dropped. Use messages are not gated
        // here; ClientBeltUseState itself skips the entity update when there is no world.
        if (minecraft.field_1687 == null) {
            return;
        }

        int entityId = snapshot.entityId();

        // The cache is updated before the menu slots are notified for this entityId.
        ClientBeltState.applyServerSnapshot(entityId, snapshot.stack());
        BeltClientMenuSlots.onServerSnapshot(entityId);
    }

    public static void handleSyncBeltUse(int entityId, boolean active, class_1799 stack) {
        ClientBeltUseState.apply(entityId, active, stack);
    }

}
