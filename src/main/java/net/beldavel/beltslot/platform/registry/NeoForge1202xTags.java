/*
 * Declares the "beltslot:allowed" item tag key used to mark items accepted in the belt.
 */
package net.beldavel.beltslot.platform.registry;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class NeoForge1202xTags {
    public static final TagKey<Item> BELT_ALLOWED =
            ItemTags.create(Objects.requireNonNull(ResourceLocation.tryBuild("beltslot", "allowed"), "Invalid belt tag id"));

    private NeoForge1202xTags() {
    }
}
