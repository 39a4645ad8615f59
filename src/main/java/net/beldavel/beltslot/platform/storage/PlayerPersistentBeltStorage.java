/*
 * Static access to a player's persisted belt stack, stored in BeltSavedData under the player's
 * method_5667 value. Only class_3222 players reach the storage; any other class_1657 gets an
 * IllegalArgumentException.
 */
package net.beldavel.beltslot.platform.storage;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public final class PlayerPersistentBeltStorage {
    private PlayerPersistentBeltStorage() {
    }

    public static class_1799 get(class_1657 player) {
        // storage(player) is evaluated before method_5667. A null player therefore fails in
        // storage with IllegalArgumentException, not with a NullPointerException from the id
        // lookup, and the same holds in set.
        return storage(player).get(player.method_5667());
    }

    public static void set(class_1657 player, class_1799 stack) {
        storage(player).set(player.method_5667(), stack);
    }

    private static BeltSavedData storage(class_1657 player) {
        if (player instanceof class_3222 serverPlayer) {
            // The server is reached through the player's method_51469 and then its method_8503,
            // and BeltSavedData.get fetches the data from there.
            return BeltSavedData.get(serverPlayer.method_51469().method_8503());
        }
        throw new IllegalArgumentException("Persistent belt storage is server-only");
    }
}
