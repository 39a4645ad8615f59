/*
 * Builds the tooltip listing the items the belt accepts, shown over an empty belt slot. Candidates
 * come from configured item ids and configured tags; each must pass
 * NeoForge121xBeltRules.canEquipInBelt. They are merged by id, so each item appears once, and
 * sorted by display name. The built list is cached for two seconds and rebuilt sooner when
 * BeltServerConfigBuffer.revision() changes.
 */
package net.beldavel.beltslot.client.menu;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.beldavel.beltslot.bootstrap.NeoForge121xEntrypoint;
import net.beldavel.beltslot.common.config.BeltServerConfigBuffer;
import net.beldavel.beltslot.gameplay.rules.NeoForge121xBeltRules;
import net.beldavel.beltslot.platform.config.NeoForge121xBeltConfig;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class BeltSlotTooltipProvider {
    /**
     * At most 12 names are listed; the rest are summarised as a count.
     */
    private static final int MAX_VISIBLE_ITEMS = 12;
    private static final long CACHE_TTL_MILLIS = 2000L;

    /**
     * A zero expiry and a revision of -1 make the first call build the tooltip.
     */
    private static List<class_2561> cachedTooltip = List.of();
    private static long cacheExpiresAtMillis;
    private static long cachedConfigRevision = -1L;

    private BeltSlotTooltipProvider() {
    }

    public static List<class_2561> getAllowedItemsTooltip() {
        long now = System.currentTimeMillis();
        long configRevision = BeltServerConfigBuffer.revision();

        // Rebuild when the cache has expired or the server config changed.
        if (now >= cacheExpiresAtMillis || configRevision != cachedConfigRevision) {
            cachedTooltip = buildTooltip();
            // Built at time 1000, the cache lasts until 3000; a call at 2999 with the same
            // revision reuses it.
            cacheExpiresAtMillis = now + CACHE_TTL_MILLIS;
            cachedConfigRevision = configRevision;
        }

        return cachedTooltip;
    }

    private static List<class_2561> buildTooltip() {
        List<class_1792> allowedItems = resolveAllowedItems();
        List<class_2561> lines = new ArrayList<>();

        // The header comes first in every case, so an empty result still shows the header plus the
        // empty message.
        lines.add(class_2561.method_43471("tooltip.beltslot.allowed_header").method_27692(class_124.field_1065));

        if (allowedItems.isEmpty()) {
            lines.add(class_2561.method_43471("tooltip.beltslot.allowed_empty").method_27692(class_124.field_1080));
            // List.copyOf gives an unmodifiable list, so callers cannot change the shared cached
            // tooltip.
            return List.copyOf(lines);
        }

        int visibleCount = Math.min(allowedItems.size(), MAX_VISIBLE_ITEMS);
        for (int i = 0; i < visibleCount; i++) {
            class_1792 item = allowedItems.get(i);
            lines.add(class_2561.method_43470("- ")
                    .method_27692(class_124.field_1063)
                    .method_10852(item.method_63680().method_27661().method_27692(class_124.field_1080)));
        }

        // With 15 allowed items, 12 name lines are added and the "more" line reports 3.
        int hiddenCount = allowedItems.size() - visibleCount;
        if (hiddenCount > 0) {
            lines.add(class_2561.method_43469("tooltip.beltslot.allowed_more", hiddenCount).method_27692(class_124.field_1063));
        }

        return List.copyOf(lines);
    }

    private static List<class_1792> resolveAllowedItems() {
        // Keyed by item id and kept in insertion order, so an item matched by both an id and a tag
        // is stored once.
        Map<class_2960, class_1792> resolved = new LinkedHashMap<>();
        // The registry is listed once without class_1802.field_8162 and then scanned in full for
        // each configured tag.
        List<class_1792> registryItems = class_7923.field_41178.method_10220()
                .filter(item -> item != class_1802.field_8162)
                .toList();

        for (String rawItemId : NeoForge121xBeltConfig.ALLOWED_ITEMS.get()) {
            class_2960 itemId = safeId(rawItemId);
            // Well-formed ids missing from the registry are skipped without a log; malformed ones
            // are logged in safeId.
            if (itemId == null || !class_7923.field_41178.method_10250(itemId)) {
                continue;
            }

            class_1792 item = class_7923.field_41178.method_63535(itemId);
            if (isActuallyAllowed(item)) {
                resolved.put(itemId, item);
            }
        }

        for (String rawTagId : NeoForge121xBeltConfig.ALLOWED_TAGS.get()) {
            class_2960 tagId = safeId(rawTagId);
            if (tagId == null) {
                continue;
            }

            class_6862<class_1792> tag = class_6862.method_40092(class_7924.field_41197, tagId);
            for (class_1792 item : registryItems) {
                // The rule check comes before the tag test, so items the belt rejects are never
                // probed.
                if (!isActuallyAllowed(item)) {
                    continue;
                }

                class_1799 probe = new class_1799(item);
                if (probe.method_31573(tag)) {
                    class_2960 itemId = class_7923.field_41178.method_10221(item);
                    if (itemId != null) {
                        resolved.put(itemId, item);
                    }
                }
            }
        }

        return resolved.values().stream()
                .sorted(Comparator.comparing(item -> item.method_63680().getString().toLowerCase(Locale.ROOT)))
                .toList();
    }

    private static boolean isActuallyAllowed(class_1792 item) {
        // Each check builds a new single-item stack and passes it to canEquipInBelt.
        return item != null && item != class_1802.field_8162 && NeoForge121xBeltRules.canEquipInBelt(new class_1799(item));
    }

    private static class_2960 safeId(String raw) {
        // Surrounding whitespace is trimmed first; a null id is logged and returned, and callers
        // skip it.
        class_2960 id = class_2960.method_12829(raw.trim());
        if (id == null) {
            NeoForge121xEntrypoint.LOGGER.warn("Skipping invalid belt id in tooltip source: {}", raw);
        }
        return id;
    }
}
