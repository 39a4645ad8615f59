/*
 * Computes the light level, from 0 to 15, that a stack gives off from the belt. getLightLevel
 * checks the master toggle first. It then walks the item-override list, then the tag-override
 * list, and finally falls back to the value the block item itself reports. Both override lists
 * hold "<id>=<level>" strings that parseEntry re-parses on every call, and bad entries warn at
 * most once each through the shared WARNED_KEYS set. A config read that throws
 * IllegalStateException counts as disabled or empty.
 */
package net.beldavel.beltslot.gameplay.rules;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.beldavel.beltslot.bootstrap.NeoForge121xEntrypoint;
import net.beldavel.beltslot.platform.config.NeoForge121xBeltConfig;

/**
 * Resolves belt light emission from config settings.
 *
 * <p>Rules:
 * <ul>
 *     <li>one master toggle for the feature</li>
 *     <li>exact item overrides win over tag overrides and block-item default emission</li>
 *     <li>tag overrides are matched deterministically in config order</li>
 *     <li>luminance is sourced only from explicit config overrides or block-item default emission</li>
 * </ul>
 */
public final class NeoForge121xBeltLightResolver {
    private static final int MIN_LIGHT = 0;

    private static final int MAX_LIGHT = 15;

    /**
     * Keys of warnings already logged. The set is concurrent so calls from several threads still
     * log each key once, and nothing removes keys, so a given bad entry warns once for the life of
     * the process.
     */
    private static final Set<String> WARNED_KEYS = ConcurrentHashMap.newKeySet();

    private NeoForge121xBeltLightResolver() {
    }

    public static int getLightLevel(net.minecraft.class_1799 stack) {
        // A disabled feature, or a stack whose method_7960 is true, short-circuits to 0 before
        // either config list is read.
        if (!isBeltLightsEnabled() || stack.method_7960()) {
            return MIN_LIGHT;
        }

        Integer itemOverride = resolveItemOverride(stack);

        if (itemOverride != null) {
            return itemOverride;
        }

        Integer tagOverride = resolveTagOverride(stack);

        if (tagOverride != null) {
            return tagOverride;
        }

        // Fallback for class_1747 items: the result of method_7711().method_9564().method_26213(),
        // clamped to 0..15; every other item gives 0.
        if (stack.method_7909() instanceof net.minecraft.class_1747 blockItem) {
            return clampLight(blockItem.method_7711().method_9564().method_26213());
        }

        return MIN_LIGHT;
    }

    private static Integer resolveItemOverride(net.minecraft.class_1799 stack) {
        // The item's id from field_41178.method_10221; a null id means no item override can match.
        net.minecraft.class_2960 itemId = net.minecraft.class_7923.field_41178.method_10221(stack.method_7909());

        if (itemId == null) {
            return null;
        }

        // Scans in config order and returns the first entry whose id equals the item's, so with
        // duplicate ids the earliest wins; malformed entries are skipped.
        for (String rawEntry : getItemLightLevelEntries()) {
            ParsedEntry entry = parseEntry(rawEntry, "itemLightLevels");

            if (entry == null || !itemId.equals(entry.id())) {
                continue;
            }

            return entry.level();
        }

        return null;
    }

    private static Integer resolveTagOverride(net.minecraft.class_1799 stack) {
        // Each valid entry's id becomes a tag under field_41197, and the first tag the stack
        // matches through method_31573 wins, so config order decides between several matching
        // tags.
        for (String rawEntry : getTagLightLevelEntries()) {
            ParsedEntry entry = parseEntry(rawEntry, "tagLightLevels");

            if (entry == null) {
                continue;
            }

            net.minecraft.class_6862<net.minecraft.class_1792> tag = net.minecraft.class_6862.method_40092(
                    net.minecraft.class_7924.field_41197,
                    entry.id()
            );

            if (stack.method_31573(tag)) {
                return entry.level();
            }
        }

        return null;
    }

    private static ParsedEntry parseEntry(String rawEntry, String sourceName) {
        // Null and blank entries are dropped silently, without a warning.
        String value = rawEntry == null ? "" : rawEntry.trim();

        if (value.isEmpty()) {
            return null;
        }

        int separator = value.indexOf('=');

        // Only the first '=' splits, and it must have text on both sides: "=5" and
        // "minecraft:torch=" fail here, while "a=b=3" passes with light "b=3" and fails later in
        // parseLight.
        if (separator <= 0 || separator >= value.length() - 1) {
            warnOnce(sourceName + ":format:" + value, "Skipping invalid {} entry '{}': expected <id>=<lightLevel>", sourceName, value);
            return null;
        }

        // Both halves are trimmed, so "minecraft:torch = 14" parses the same as
        // "minecraft:torch=14".
        String rawId = value.substring(0, separator).trim();
        String rawLight = value.substring(separator + 1).trim();

        net.minecraft.class_2960 id = parseId(rawId, sourceName, value);

        if (id == null) {
            return null;
        }

        Integer light = parseLight(rawLight, sourceName, value);

        if (light == null) {
            return null;
        }

        return new ParsedEntry(id, light);
    }

    private static net.minecraft.class_2960 parseId(String rawId, String sourceName, String fullEntry) {
        // A null from method_12829 marks an unusable id; the warning quotes both the full entry
        // and the raw id.
        net.minecraft.class_2960 id = net.minecraft.class_2960.method_12829(rawId);

        if (id == null) {
            warnOnce(sourceName + ":id:" + fullEntry, "Skipping invalid {} entry '{}': invalid id '{}'", sourceName, fullEntry, rawId);
        }

        return id;
    }

    private static Integer parseLight(String rawLight, String sourceName, String fullEntry) {
        int parsed;

        try {
            // Non-integer text such as "bright" or "7.5" warns once and skips the entry.
            parsed = Integer.parseInt(rawLight);
        } catch (NumberFormatException exception) {
            warnOnce(
                    sourceName + ":level:" + fullEntry,
                    "Skipping invalid {} entry '{}': invalid light level '{}'",
                    sourceName,
                    fullEntry,
                    rawLight
            );
            return null;
        }

        // Out-of-range levels are kept but clamped under their own warning key: "x=20" yields 15
        // and "x=-3" yields 0.
        int clamped = clampLight(parsed);

        if (clamped != parsed) {
            warnOnce(
                    sourceName + ":range:" + fullEntry,
                    "Clamping {} entry '{}' light level {} to {}",
                    sourceName,
                    fullEntry,
                    parsed,
                    clamped
            );
        }

        return clamped;
    }

    private static int clampLight(int value) {
        return net.minecraft.class_3532.method_15340(value, MIN_LIGHT, MAX_LIGHT);
    }

    private static boolean isBeltLightsEnabled() {
        // If reading the toggle throws IllegalStateException, the feature counts as off rather
        // than failing the caller.
        try {
            return NeoForge121xBeltConfig.ENABLE_BELT_LIGHTS.get();
        } catch (IllegalStateException exception) {
            return false;
        }
    }

    private static List<? extends String> getItemLightLevelEntries() {
        try {
            // Same fallback as the toggle: an unreadable list behaves as having no overrides.
            return NeoForge121xBeltConfig.ITEM_LIGHT_LEVELS.get();
        } catch (IllegalStateException exception) {
            return List.of();
        }
    }

    private static List<? extends String> getTagLightLevelEntries() {
        try {
            return NeoForge121xBeltConfig.TAG_LIGHT_LEVELS.get();
        } catch (IllegalStateException exception) {
            return List.of();
        }
    }

    private static void warnOnce(String key, String message, Object... args) {
        // add returns true only for the first insertion of a key, so even concurrent first calls
        // log once.
        if (WARNED_KEYS.add(key)) {
            NeoForge121xEntrypoint.LOGGER.warn(message, args);
        }
    }

    /**
     * Validated form of one entry; level is already clamped to 0..15.
     */
    private record ParsedEntry(net.minecraft.class_2960 id, int level) {
    }
}
