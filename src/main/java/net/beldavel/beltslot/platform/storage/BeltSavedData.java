/*
 * Keeps one class_1799 per player UUID in world saved data named beltslot_belts. The data is
 * fetched from the data storage of the server's method_30002 level. CODEC converts between the
 * in-memory UUID-keyed map and a string-keyed map. Stacks for which method_7960 is true are
 * dropped when loading, when saving and on set. set calls method_80 after every add, replace or
 * remove.
 */
package net.beldavel.beltslot.platform.storage;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.beldavel.beltslot.bootstrap.NeoForge121xEntrypoint;
import net.minecraft.class_10741;
import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.server.MinecraftServer;

final class BeltSavedData extends class_18 {
    private static final String DATA_NAME = "beltslot_belts";
    /**
     * When loading, xmap runs fromSerialized; when saving, it runs serialize. Keys on disk are
     * UUID strings.
     */
    private static final Codec<BeltSavedData> CODEC = Codec.unboundedMap(Codec.STRING, class_1799.field_24671)
            .xmap(BeltSavedData::fromSerialized, BeltSavedData::serialize);
    /**
     * Ties together the data name, the no-argument constructor used when no data exists yet, and
     * CODEC. get passes this to method_17924.
     */
    private static final class_10741<BeltSavedData> TYPE = new class_10741<>(
            DATA_NAME,
            BeltSavedData::new,
            CODEC,
            null
    );

    /**
     * Invariant: no value for which method_7960 is true is kept, because set removes the key
     * instead and fromSerialized skips such entries.
     */
    private final Map<UUID, class_1799> stacks = new HashMap<>();

    static BeltSavedData get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(TYPE);
    }

    private static BeltSavedData fromSerialized(Map<String, class_1799> serialized) {
        BeltSavedData data = new BeltSavedData();
        // UUID.fromString throws IllegalArgumentException for a malformed key. Catching it per
        // entry means a key such as "abc" is logged and skipped while the remaining valid entries
        // still load.
        serialized.forEach((key, stack) -> {
            try {
                if (!stack.method_7960()) {
                    data.stacks.put(UUID.fromString(key), stack.method_7972());
                }
            } catch (IllegalArgumentException exception) {
                NeoForge121xEntrypoint.LOGGER.warn("Skipping invalid persisted Belt Slot player id: {}", key);
            }
        });
        return data;
    }

    private static Map<String, class_1799> serialize(BeltSavedData data) {
        Map<String, class_1799> serialized = new LinkedHashMap<>();
        data.stacks.forEach((playerId, stack) -> {
            if (!stack.method_7960()) {
                serialized.put(playerId.toString(), stack.method_7972());
            }
        });
        return serialized;
    }

    /**
     * A player without an entry gets class_1799.field_8037 run through method_7972. Callers always
     * receive method_7972's result, never the map's own stored value.
     */
    class_1799 get(UUID playerId) {
        return stacks.getOrDefault(playerId, class_1799.field_8037).method_7972();
    }

    void set(UUID playerId, class_1799 stack) {
        if (stack.method_7960()) {
            stacks.remove(playerId);
        } else {
            stacks.put(playerId, stack.method_7972());
        }
        method_80();
    }
}
