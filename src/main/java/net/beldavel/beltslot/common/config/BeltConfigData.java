/*
 * Holds one immutable set of belt settings: a lights switch, allow and deny lists of item and tag
 * ids, and light entries keyed by item or tag. defaults builds the starting set from a mod id, and
 * BeltServerConfigBuffer can hold an instance whose values replace the local ones.
 */
package net.beldavel.beltslot.common.config;

import java.util.List;

public record BeltConfigData(
        boolean enableBeltLights,
        List<String> allowedItems,
        List<String> allowedTags,
        List<String> deniedItems,
        List<String> deniedTags,
        List<String> itemLightLevels,
        List<String> tagLightLevels
) {
    /**
     * List.copyOf makes unmodifiable copies, so later edits to the caller's lists never reach this
     * record; a null list or a null element throws NullPointerException here.
     */
    public BeltConfigData {
        allowedItems = List.copyOf(allowedItems);
        allowedTags = List.copyOf(allowedTags);
        deniedItems = List.copyOf(deniedItems);
        deniedTags = List.copyOf(deniedTags);
        itemLightLevels = List.copyOf(itemLightLevels);
        tagLightLevels = List.copyOf(tagLightLevels);
    }

    /**
     * The mod id only fills in the tag ids: for modId "beltslot" the allowed tag is
     * "beltslot:allowed" and the tag entry is "beltslot:light_sources=15". Light entries are
     * written as "id=number", and both deny lists start empty.
     */
    public static BeltConfigData defaults(String modId) {
        return new BeltConfigData(
                true,
                List.of(
                        "minecraft:torch",
                        "minecraft:lantern",
                        "minecraft:soul_lantern",
                        "minecraft:totem_of_undying",
                        "minecraft:compass",
                        "minecraft:recovery_compass",
                        "minecraft:spyglass",
                        "minecraft:goat_horn",
                        "minecraft:potion",
                        "minecraft:splash_potion",
                        "minecraft:lingering_potion"
                ),
                List.of(modId + ":allowed"),
                List.of(),
                List.of(),
                List.of(
                        "minecraft:torch=14",
                        "minecraft:lantern=15",
                        "minecraft:soul_torch=10",
                        "minecraft:soul_lantern=10",
                        "minecraft:glow_berries=8"
                ),
                List.of(modId + ":light_sources=15")
        );
    }
}
