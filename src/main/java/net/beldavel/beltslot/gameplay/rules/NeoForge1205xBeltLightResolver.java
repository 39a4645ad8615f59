/*
 * Works out the light level an item gives off from the belt, reading the belt light settings from
 * the mod config on each lookup. getLightLevel tries a per-item override first, then a per-tag
 * override, then the light the item's block emits in its default state. Both override lists are
 * re-parsed from their raw "<id>=<level>" strings on every call. Malformed entries are skipped and
 * out-of-range ones clamped, and each distinct problem is logged only once through a shared set of
 * warning keys.
 */
package net.beldavel.beltslot.gameplay.rules;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.beldavel.beltslot.bootstrap.NeoForge1205xEntrypoint;
import net.beldavel.beltslot.platform.config.NeoForge1205xBeltConfig;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class NeoForge1205xBeltLightResolver {
    private static final int MIN_LIGHT = 0;
    private static final int MAX_LIGHT = 15;
    /**
     * Keys already warned about. add returns true only the first time, so even with concurrent
     * callers each bad entry is logged at most once for the life of the process.
     */
    private static final Set<String> WARNED_KEYS = ConcurrentHashMap.newKeySet();

    private NeoForge1205xBeltLightResolver() {
    }

    /**
     * Returns a level from 0 to 15. Overrides win over the block's own light: with the default
     * entry "minecraft:torch=14", a torch returns 14 without its block being consulted. Items that
     * are not blocks and have no override give 0.
     */
    public static int getLightLevel(ItemStack stack) {
        if (!isBeltLightsEnabled() || stack.isEmpty()) {
            return 0;
        }

        Integer itemOverride = resolveItemOverride(stack);
        if (itemOverride != null) {
            return itemOverride;
        }

        Integer tagOverride = resolveTagOverride(stack);
        if (tagOverride != null) {
            return tagOverride;
        }

        if (stack.getItem() instanceof BlockItem blockItem) {
            return clampLight(blockItem.getBlock().defaultBlockState().getLightEmission());
        }
        return 0;
    }

    private static Integer resolveItemOverride(ItemStack stack) {
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (itemId == null) {
            return null;
        }

        // Entries are checked in list order and the first id match returns, so if two entries name
        // the same item, the earlier one wins.
        for (String rawEntry : getItemLightLevelEntries()) {
            ParsedEntry entry = parseEntry(rawEntry, "itemLightLevels");
            if (entry == null) {
                continue;
            }

            if (itemId.equals(entry.id())) {
                return entry.level();
            }
        }

        return null;
    }

    private static Integer resolveTagOverride(ItemStack stack) {
        for (String rawEntry : getTagLightLevelEntries()) {
            ParsedEntry entry = parseEntry(rawEntry, "tagLightLevels");
            if (entry == null) {
                continue;
            }

            // Each entry becomes an item tag key that is tested against the stack. As with items,
            // the first listed tag the stack carries decides the level.
            TagKey<Item> tag = ItemTags.create(entry.id());
            if (stack.is(tag)) {
                return entry.level();
            }
        }

        return null;
    }

    private static ParsedEntry parseEntry(String rawEntry, String sourceName) {
        String value = rawEntry == null ? "" : rawEntry.trim();
        if (value.isEmpty()) {
            return null;
        }

        // indexOf finds the first '=', so in "a=b=3" the light part is "b=3", which then fails
        // number parsing. A result of -1 (no '=') or 0 (empty id) fails the first test.
        // "minecraft:torch=" has '=' at index 15 of a 16-character string, so it fails the second.
        int separator = value.indexOf('=');
        if (separator <= 0 || separator >= value.length() - 1) {
            warnOnce(sourceName + ":format:" + value, "Skipping invalid {} entry '{}': expected <id>=<lightLevel>", sourceName, value);
            return null;
        }

        String rawId = value.substring(0, separator).trim();
        String rawLight = value.substring(separator + 1).trim();
        ResourceLocation id = parseId(rawId, sourceName, value);
        if (id == null) {
            return null;
        }

        Integer light = parseLight(rawLight, sourceName, value);
        if (light == null) {
            return null;
        }
        return new ParsedEntry(id, light);
    }

    private static ResourceLocation parseId(String rawId, String sourceName, String fullEntry) {
        ResourceLocation id = ResourceLocation.tryParse(rawId);
        if (id == null) {
            warnOnce(sourceName + ":id:" + fullEntry, "Skipping invalid {} entry '{}': invalid id '{}'", sourceName, fullEntry, rawId);
        }
        return id;
    }

    private static Integer parseLight(String rawLight, String sourceName, String fullEntry) {
        int parsed;
        try {
            parsed = Integer.parseInt(rawLight);
        } catch (NumberFormatException exception) {
            warnOnce(sourceName + ":level:" + fullEntry, "Skipping invalid {} entry '{}': invalid light level '{}'", sourceName, fullEntry, rawLight);
            return null;
        }

        // Numbers out of range are pulled into 0 to 15 rather than dropped, so "20" becomes 15 and
        // "-3" becomes 0, with a one-time warning.
        int clamped = clampLight(parsed);
        if (clamped != parsed) {
            warnOnce(sourceName + ":range:" + fullEntry, "Clamping {} entry '{}' light level {} to {}", sourceName, fullEntry, parsed, clamped);
        }
        return clamped;
    }

    private static int clampLight(int value) {
        return Mth.clamp(value, MIN_LIGHT, MAX_LIGHT);
    }

    private static boolean isBeltLightsEnabled() {
        // If reading the config value throws IllegalStateException, belt lights count as off
        // instead of the lookup failing. The two list getters below fall back to an empty list in
        // the same way.
        try {
            return NeoForge1205xBeltConfig.ENABLE_BELT_LIGHTS.get();
        } catch (IllegalStateException exception) {
            return false;
        }
    }

    private static List<? extends String> getItemLightLevelEntries() {
        try {
            return NeoForge1205xBeltConfig.ITEM_LIGHT_LEVELS.get();
        } catch (IllegalStateException exception) {
            return List.of();
        }
    }

    private static List<? extends String> getTagLightLevelEntries() {
        try {
            return NeoForge1205xBeltConfig.TAG_LIGHT_LEVELS.get();
        } catch (IllegalStateException exception) {
            return List.of();
        }
    }

    private static void warnOnce(String key, String message, Object... args) {
        if (WARNED_KEYS.add(key)) {
            NeoForge1205xEntrypoint.LOGGER.warn(message, args);
        }
    }

    private record ParsedEntry(ResourceLocation id, int level) {
    }
}
