/*
 * Works out a light level for a belt item stack. `getLightLevel` first returns 0 when belt lights
 * are off or the stack's `m_41619_()` is true. It then tries the item-id overrides, then the tag
 * overrides, and last the block-item value, returning the first that applies. Config entries of
 * the form `id=level` are parsed again on every call. Malformed entries are skipped and logged
 * once for each distinct problem, through a static key set shared by all threads.
 */
package net.beldavel.beltslot.gameplay.rules;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.beldavel.beltslot.bootstrap.Forge1201Entrypoint;
import net.beldavel.beltslot.platform.config.Forge1201BeltConfig;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class Forge1201BeltLightResolver {
    private static final int MIN_LIGHT = 0;
    private static final int MAX_LIGHT = 15;
    /**
     * The set is never cleared, so each key logs at most one warning while the class stays loaded.
     * `ConcurrentHashMap.newKeySet()` lets calls from any thread record keys.
     */
    private static final Set<String> WARNED_KEYS = ConcurrentHashMap.newKeySet();

    private Forge1201BeltLightResolver() {
    }

    public static int getLightLevel(ItemStack stack) {
        // Both exits come before any config parsing, so a disabled or `m_41619_()` stack never
        // triggers override warnings.
        if (!isBeltLightsEnabled() || stack.m_41619_()) {
            return 0;
        }

        // Item overrides win over tag overrides. With the defaults, `minecraft:torch` matches
        // `minecraft:torch=14` here and the tag list is never read.
        Integer itemOverride = resolveItemOverride(stack);
        if (itemOverride != null) {
            return itemOverride;
        }

        Integer tagOverride = resolveTagOverride(stack);
        if (tagOverride != null) {
            return tagOverride;
        }

        // The block item's value still goes through `clampLight` with bounds 0 and 15. A stack
        // with no matching override that is not a `BlockItem` gets 0.
        if (stack.m_41720_() instanceof BlockItem blockItem) {
            return clampLight(blockItem.m_40614_().m_49966_().m_60791_());
        }

        return 0;
    }

    private static Integer resolveItemOverride(ItemStack stack) {
        var itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (itemId == null) {
            return null;
        }

        // The first valid entry with this id wins. Later duplicates for the same id are ignored
        // and are not warned about once a match is found.
        for (String rawEntry : getItemLightLevelEntries()) {
            ParsedEntry entry = parseEntry(rawEntry, "itemLightLevels");
            if (entry == null || !itemId.equals(entry.id())) {
                continue;
            }
            return entry.level();
        }
        return null;
    }

    private static Integer resolveTagOverride(ItemStack stack) {
        // List order decides the result when a stack sits in several configured tags, because the
        // first matching valid entry is returned.
        for (String rawEntry : getTagLightLevelEntries()) {
            ParsedEntry entry = parseEntry(rawEntry, "tagLightLevels");
            if (entry == null) {
                continue;
            }

            TagKey<Item> tag = ItemTags.create(entry.id());
            if (stack.m_204117_(tag)) {
                return entry.level();
            }
        }
        return null;
    }

    private static ParsedEntry parseEntry(String rawEntry, String sourceName) {
        // A null or blank entry is skipped silently, with no warning.
        String value = rawEntry == null ? "" : rawEntry.trim();
        if (value.isEmpty()) {
            return null;
        }

        int separator = value.indexOf('=');
        // `-1` (no `=`) and `0` (leading `=`) fail the first test, and a trailing `=` fails the
        // second. For `minecraft:torch=14`, the separator is 15 and the length is 18, so it
        // passes.
        if (separator <= 0 || separator >= value.length() - 1) {
            // The key holds the list name and the whole entry, so the same bad text in both lists
            // warns once per list.
            warnOnce(sourceName + ":format:" + value, "Skipping invalid {} entry '{}': expected <id>=<lightLevel>", sourceName, value);
            return null;
        }

        // Each half is trimmed again, so spaces around `=`, as in `minecraft:torch = 14`, are
        // accepted.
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
        ResourceLocation id = ResourceLocation.m_135820_(rawId);
        // A null result from `ResourceLocation.m_135820_` counts as an invalid id and drops the
        // entry.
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

        int clamped = clampLight(parsed);
        // An entry whose level `clampLight` changes is still used, with the changed value, after
        // one warning.
        if (clamped != parsed) {
            warnOnce(sourceName + ":range:" + fullEntry, "Clamping {} entry '{}' light level {} to {}", sourceName, fullEntry, parsed, clamped);
        }
        return clamped;
    }

    private static int clampLight(int value) {
        return Mth.m_14045_(value, MIN_LIGHT, MAX_LIGHT);
    }

    private static boolean isBeltLightsEnabled() {
        try {
            return Forge1201BeltConfig.ENABLE_BELT_LIGHTS.get();
        } catch (IllegalStateException ignored) {
            return true;
        }
    }

    private static List<? extends String> getItemLightLevelEntries() {
        try {
            return Forge1201BeltConfig.ITEM_LIGHT_LEVELS.get();
        } catch (IllegalStateException ignored) {
            return List.of();
        }
    }

    private static List<? extends String> getTagLightLevelEntries() {
        try {
            return Forge1201BeltConfig.TAG_LIGHT_LEVELS.get();
        } catch (IllegalStateException ignored) {
            return List.of();
        }
    }

    private static void warnOnce(String key, String message, Object... args) {
        // `add` returns true only for a key not yet in the set, which limits logging to the first
        // occurrence.
        if (WARNED_KEYS.add(key)) {
            Forge1201Entrypoint.LOGGER.warn(message, args);
        }
    }

    private record ParsedEntry(ResourceLocation id, int level) {
    }
}
