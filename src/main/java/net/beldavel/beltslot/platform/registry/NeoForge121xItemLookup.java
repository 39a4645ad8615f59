/*
 * Implements BeltItemLookup for class_1799 against the game registries. Item ids come from the
 * registry in class_7923.field_41178. Tag checks build a tag key in registry
 * class_7924.field_41197 from a string id. Tag strings that fail to parse are logged and counted
 * as non-membership rather than thrown.
 */
package net.beldavel.beltslot.platform.registry;

import net.beldavel.beltslot.bootstrap.NeoForge121xEntrypoint;
import net.beldavel.beltslot.common.api.BeltItemLookup;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class NeoForge121xItemLookup implements BeltItemLookup<class_1799> {
    @Override
    public String getItemId(class_1799 stack) {
        // Returns null, not a string, when the registry yields no id for the stack's item.
        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        return itemId == null ? null : itemId.toString();
    }

    @Override
    public boolean isInTag(class_1799 stack, String tagId) {
        class_2960 id = safeId(tagId);
        if (id == null) {
            return false;
        }
        // A fresh tag key is built from the parsed id on every call; nothing is cached.
        class_6862<class_1792> tag = class_6862.method_40092(class_7924.field_41197, id);
        return stack.method_31573(tag);
    }

    /**
     * When method_12829 returns null, a warning is logged. Because nothing records that it was
     * already reported, the same bad id logs again on every isInTag call.
     */
    private static class_2960 safeId(String raw) {
        class_2960 id = class_2960.method_12829(raw);
        if (id == null) {
            NeoForge121xEntrypoint.LOGGER.warn("Skipping invalid belt tag id: {}", raw);
        }
        return id;
    }
}
