/*
 * Declares the mod's config schema and its default values, built once in the static initializer
 * into SPEC. Settings fall into three sections: general toggles and HUD offsets, belt allow and
 * deny lists, and light level overrides. The typed value fields are read by other code each time a
 * setting is needed, for example by the light resolver and the rule config source.
 */
package net.beldavel.beltslot.platform.config;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class NeoForge1205xBeltConfig {
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue ENABLE_BELT_SLOT;
    public static final ModConfigSpec.BooleanValue ENABLE_TOTEM;
    public static final ModConfigSpec.BooleanValue ENABLE_BELT_LIGHTS;
    public static final ModConfigSpec.BooleanValue ENABLE_DYNAMIC_LIGHTS_COMPAT;
    public static final ModConfigSpec.IntValue HUD_OFFSET_X;
    public static final ModConfigSpec.IntValue HUD_OFFSET_Y;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ALLOWED_ITEMS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ALLOWED_TAGS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> DENIED_ITEMS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> DENIED_TAGS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ITEM_LIGHT_LEVELS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> TAG_LIGHT_LEVELS;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Each push opens a named section and the matching pop closes it. Values defined between
        // them land in that section, so each define must stay between its own push and pop.
        builder.comment("Core toggle for the belt slot system.").push("general");
        ENABLE_BELT_SLOT = builder.define("enableBeltSlot", true);
        ENABLE_TOTEM = builder.define("enableTotem", false);
        ENABLE_BELT_LIGHTS = builder.define("enableBeltLights", true);
        ENABLE_DYNAMIC_LIGHTS_COMPAT = builder.define("enableDynamicLightsCompat", true);
        // The spec rejects values outside -2000 to 2000 for both offsets.
        HUD_OFFSET_X = builder.defineInRange("hudOffsetX", 0, -2000, 2000);
        HUD_OFFSET_Y = builder.defineInRange("hudOffsetY", 0, -2000, 2000);
        builder.pop();

        builder.comment("Whitelist / blacklist for the belt slot.").push("rules");
        // Each list may be empty, and the isString validator accepts only String elements.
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
                NeoForge1205xBeltConfig::isString
        );
        ALLOWED_TAGS = builder.defineListAllowEmpty(
                List.of("allowedTags"),
                () -> List.of("forge:potions", "beltslot:allowed"),
                NeoForge1205xBeltConfig::isString
        );
        // Both deny lists default to empty.
        DENIED_ITEMS = builder.defineListAllowEmpty(
                List.of("deniedItems"),
                List::of,
                NeoForge1205xBeltConfig::isString
        );
        DENIED_TAGS = builder.defineListAllowEmpty(
                List.of("deniedTags"),
                List::of,
                NeoForge1205xBeltConfig::isString
        );
        builder.pop();

        builder.comment("Light level overrides for belt item dynamic lighting.").push("lights");
        // Entries use the "<id>=<level>" form that NeoForge1205xBeltLightResolver parses. The
        // validator here only checks that each element is a String, so an entry in the wrong form
        // passes here and is skipped by the resolver.
        ITEM_LIGHT_LEVELS = builder.defineListAllowEmpty(
                List.of("itemLightLevels"),
                () -> List.of(
                        "minecraft:torch=14",
                        "minecraft:lantern=15",
                        "minecraft:soul_torch=10",
                        "minecraft:soul_lantern=10",
                        "minecraft:glow_berries=8"
                ),
                NeoForge1205xBeltConfig::isString
        );
        TAG_LIGHT_LEVELS = builder.defineListAllowEmpty(
                List.of("tagLightLevels"),
                () -> List.of(
                        "forge:torches=14",
                        "beltslot:light_sources=15"
                ),
                NeoForge1205xBeltConfig::isString
        );
        builder.pop();

        // Runs after the final pop, so every section is closed before the spec is built.
        SPEC = builder.build();
    }

    private NeoForge1205xBeltConfig() {
    }

    /**
     * Element validator shared by every list setting.
     */
    private static boolean isString(Object value) {
        return value instanceof String;
    }
}
