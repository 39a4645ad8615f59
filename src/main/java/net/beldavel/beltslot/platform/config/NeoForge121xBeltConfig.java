/*
 * Loads the belt settings once, when the class is first initialized, from "beltslot-common.toml"
 * in the Fabric config directory, and falls back to defaults if reading fails. Each synced setting
 * is a Value that pairs the locally loaded field with a selector for the same field, and asks
 * BeltServerConfigBuffer to resolve between them on every get. FixedValue settings are constants
 * that no file or server can change.
 */
package net.beldavel.beltslot.platform.config;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Function;

import net.fabricmc.loader.api.FabricLoader;
import net.beldavel.beltslot.bootstrap.NeoForge121xEntrypoint;
import net.beldavel.beltslot.common.config.BeltConfigData;
import net.beldavel.beltslot.common.config.BeltServerConfigBuffer;
import net.beldavel.beltslot.common.config.BeltTomlConfig;

public final class NeoForge121xBeltConfig {
    /**
     * Must stay above the Value fields: static fields initialize in textual order, so moving it
     * below them would make their DATA reads throw a NullPointerException.
     */
    private static final BeltConfigData DATA = loadConfig();

    public static final Value<Boolean> ENABLE_BELT_LIGHTS = new Value<>(DATA.enableBeltLights(), BeltConfigData::enableBeltLights);
    public static final Value<List<String>> ALLOWED_ITEMS = new Value<>(DATA.allowedItems(), BeltConfigData::allowedItems);
    public static final Value<List<String>> ALLOWED_TAGS = new Value<>(DATA.allowedTags(), BeltConfigData::allowedTags);
    public static final Value<List<String>> DENIED_ITEMS = new Value<>(DATA.deniedItems(), BeltConfigData::deniedItems);
    public static final Value<List<String>> DENIED_TAGS = new Value<>(DATA.deniedTags(), BeltConfigData::deniedTags);
    public static final Value<List<String>> ITEM_LIGHT_LEVELS = new Value<>(DATA.itemLightLevels(), BeltConfigData::itemLightLevels);
    public static final Value<List<String>> TAG_LIGHT_LEVELS = new Value<>(DATA.tagLightLevels(), BeltConfigData::tagLightLevels);
    public static final FixedValue<Boolean> ENABLE_BELT_SLOT = new FixedValue<>(true);
    public static final FixedValue<Boolean> ENABLE_TOTEM = new FixedValue<>(true);
    public static final FixedValue<Integer> HUD_OFFSET_X = new FixedValue<>(0);
    public static final FixedValue<Integer> HUD_OFFSET_Y = new FixedValue<>(0);

    private NeoForge121xBeltConfig() {
    }

    /**
     * The body is empty, but calling any static method forces class initialization, so the config
     * file is read at that call instead of at first use.
     */
    public static void initialize() {
    }

    /**
     * Always the file-loaded (or default) data, never the buffered server values; syncConfig
     * serializes this to send to clients.
     */
    public static BeltConfigData localSnapshot() {
        return DATA;
    }

    private static BeltConfigData loadConfig() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve("beltslot-common.toml");
        try {
            return BeltTomlConfig.load(path, "beltslot");
        } catch (IOException exception) {
            NeoForge121xEntrypoint.LOGGER.warn("Failed to load belt config from {}; using defaults", path, exception);
            return BeltConfigData.defaults("beltslot");
        }
    }

    /**
     * get hands resolve both the local value and a selector, so the buffer can read the same field
     * from whatever data it holds.
     */
    public record Value<T>(T localValue, Function<BeltConfigData, T> selector) {
        public T get() {
            return BeltServerConfigBuffer.resolve(localValue, selector);
        }
    }

    public record FixedValue<T>(T get) {
    }
}
