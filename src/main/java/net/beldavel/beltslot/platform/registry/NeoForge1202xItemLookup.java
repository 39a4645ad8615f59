/*
 * Answers belt item queries for ItemStacks. It gives an item's registry id as a string and checks
 * tag membership from a tag id string.
 */
package net.beldavel.beltslot.platform.registry;

import net.beldavel.beltslot.bootstrap.NeoForge1202xEntrypoint;
import net.beldavel.beltslot.common.api.BeltItemLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class NeoForge1202xItemLookup implements BeltItemLookup<ItemStack> {
    @Override
    public String getItemId(ItemStack stack) {
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Returns null if the registry has no key for the item.
        return itemId == null ? null : itemId.toString();
    }

    @Override
    public boolean isInTag(ItemStack stack, String tagId) {
        ResourceLocation id = safeId(tagId);
        // A malformed tag id yields false after a logged warning, not an exception.
        if (id == null) {
            return false;
        }
        // A new tag key is built from the parsed id on each call before membership is tested.
        TagKey<Item> tag = ItemTags.create(id);
        return stack.is(tag);
    }

    private static ResourceLocation safeId(String raw) {
        // tryParse returns null for text that is not a valid resource location, such as "Bad Tag"
        // with its uppercase letters and space.
        ResourceLocation id = ResourceLocation.tryParse(raw);
        if (id == null) {
            NeoForge1202xEntrypoint.LOGGER.warn("Skipping invalid belt tag id: {}", raw);
        }
        return id;
    }
}
