/*
 * Answers item questions for the shared belt code by reading Forge registries and item tags. It
 * gives the registry id of a stack's item as a string, and says whether the stack is in a tag
 * named by a string.
 */
package net.beldavel.beltslot.platform.registry;

import net.beldavel.beltslot.bootstrap.Forge1201Entrypoint;
import net.beldavel.beltslot.common.api.BeltItemLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class Forge1201ItemLookup implements BeltItemLookup<ItemStack> {
    @Override
    public String getItemId(ItemStack stack) {
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // Null when the registry holds no key for the item.
        return itemId == null ? null : itemId.toString();
    }

    @Override
    public boolean isInTag(ItemStack stack, String tagId) {
        ResourceLocation id = safeId(tagId);
        if (id == null) {
            return false;
        }

        TagKey<Item> tag = ItemTags.create(id);
        return stack.m_204117_(tag);
    }

    private static ResourceLocation safeId(String raw) {
        // A null tag id becomes an empty string, and surrounding whitespace is trimmed before
        // parsing.
        String value = raw == null ? "" : raw.trim();
        ResourceLocation id = ResourceLocation.m_135820_(value);
        // An unparsable id is logged with the raw input and returns null, which isInTag treats as
        // not in the tag.
        if (id == null) {
            Forge1201Entrypoint.LOGGER.warn("Skipping invalid belt tag id: {}", raw);
        }
        return id;
    }
}
