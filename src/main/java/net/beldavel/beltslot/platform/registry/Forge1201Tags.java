/*
 * Holds the beltslot "allowed" item tag key as a shared constant.
 */
package net.beldavel.beltslot.platform.registry;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class Forge1201Tags {
    /**
     * A null id makes requireNonNull throw while the class loads, so the first use of this class
     * fails instead of getting a key with no id.
     */
    public static final TagKey<Item> BELT_ALLOWED = ItemTags.create(
            Objects.requireNonNull(
                    ResourceLocation.m_214293_("beltslot", "allowed"),
                    "Invalid belt tag id"
            )
    );

    private Forge1201Tags() {
    }
}
