/*
 * Builds one Forge config spec in a static initializer, with three sections in order: general
 * toggles and HUD offsets, allow and deny lists for items and tags, and light-level override
 * lists. Each public field is a handle whose `get()` reads the current value. The light resolver
 * and the rule config source read these handles. `SPEC` is assigned last, after every section has
 * been defined and popped.
 */
package net.beldavel.beltslot.platform.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public final class Forge1201BeltConfig {
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue ENABLE_BELT_SLOT;
    public static final ForgeConfigSpec.BooleanValue ENABLE_TOTEM;
    public static final ForgeConfigSpec.BooleanValue ENABLE_BELT_LIGHTS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_DYNAMIC_LIGHTS_COMPAT;
    public static final ForgeConfigSpec.IntValue HUD_OFFSET_X;
    public static final ForgeConfigSpec.IntValue HUD_OFFSET_Y;

    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ALLOWED_ITEMS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ALLOWED_TAGS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DENIED_ITEMS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DENIED_TAGS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ITEM_LIGHT_LEVELS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> TAG_LIGHT_LEVELS;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // `push` nests the following keys under `general`, giving for example
        // `general.enableBeltSlot`. The matching `pop` below must run before the next section
        // starts, or later keys would nest inside this one.
        builder.comment("Core toggle for the belt slot system.").push("general");
        ENABLE_BELT_SLOT = builder.define("enableBeltSlot", true);
        ENABLE_TOTEM = builder.define("enableTotem", false);
        ENABLE_BELT_LIGHTS = builder.define("enableBeltLights", true);
        ENABLE_DYNAMIC_LIGHTS_COMPAT = builder.define("enableDynamicLightsCompat", true);
        // The accepted range for both HUD offsets is -2000 to 2000, with 0 as the default.
        HUD_OFFSET_X = builder.defineInRange("hudOffsetX", 0, -2_000, 2_000);
        HUD_OFFSET_Y = builder.defineInRange("hudOffsetY", 0, -2_000, 2_000);
        builder.pop();

        builder.comment("Whitelist / blacklist for the belt slot.").push("rules");
        // The list may be empty. The default comes from the supplier, and `isString` checks each
        // element.
        ALLOWED_ITEMS = builder.defineListAllowEmpty(
                List.of("allowedItems"),
                () -> List.of(
                        "minecraft:torch",
                "minecraft:lantern",
                        "minecraft:soul_lantern",
                        "minecraft:totem_of_undying",
                        "minecraft:compass",
                        "minecraft:recovery_compass",
                        "minecraft:spyglass",
                        "minecraft:goat_horn"
                ),
                Forge1201BeltConfig::isString);
        ALLOWED_TAGS = builder.defineListAllowEmpty(
                List.of("allowedTags"),
                () -> List.of("forge:potions", "beltslot:allowed"),
                Forge1201BeltConfig::isString);
        // Deny lists default to empty, so out of the box only the allow lists shape what the belt
        // accepts.
        DENIED_ITEMS = builder.defineListAllowEmpty(List.of("deniedItems"), List::of, Forge1201BeltConfig::isString);
        DENIED_TAGS = builder.defineListAllowEmpty(List.of("deniedTags"), List::of, Forge1201BeltConfig::isString);
        builder.pop();

        // Entries use the `id=level` text that the light resolver parses. Here only their type is
        // checked, so malformed strings load and are skipped with a warning when read.
        builder.comment("Light level overrides for belt item dynamic lighting.").push("lights");
        ITEM_LIGHT_LEVELS = builder.defineListAllowEmpty(
                List.of("itemLightLevels"),
                () -> List.of(
                        "minecraft:torch=14",
                        "minecraft:lantern=15",
                        "minecraft:soul_torch=10",
                        "minecraft:soul_lantern=10",
                        "minecraft:glow_berries=8"
                ),
                Forge1201BeltConfig::isString);
        // Tag entries name item tags. The resolver checks them only after no item entry has
        // matched.
        TAG_LIGHT_LEVELS = builder.defineListAllowEmpty(
                List.of("tagLightLevels"),
                () -> List.of(
                        "forge:torches=14",
                        "beltslot:light_sources=15"
                ),
                Forge1201BeltConfig::isString);
        builder.pop();

        SPEC = builder.build();
    }

    private Forge1201BeltConfig() {
    }

    /**
     * Element validator for every list: any `String` passes, and no other check runs.
     */
    private static boolean isString(Object value) {
        return value instanceof String;
    }
}
