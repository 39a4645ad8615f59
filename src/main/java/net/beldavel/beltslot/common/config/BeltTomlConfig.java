package net.beldavel.beltslot.common.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

/**
 * The belt config as the TOML that Forge1201BeltConfig declares (sections general, rules and
 * lights). Only the keys BeltConfigData holds are read or written; other keys in the file are
 * ignored. The same text is the wire format sent from server to client.
 */
public final class BeltTomlConfig {
    private BeltTomlConfig() {
    }

    /**
     * A missing file is written out with the defaults for modId. A file that is not valid TOML, or
     * holds a value of the wrong type, gives an IOException.
     */
    public static BeltConfigData load(Path path, String modId) throws IOException {
        // A missing file gets the defaults written first, so the next load reads the same values
        // from disk.
        if (Files.notExists(path)) {
            BeltConfigData defaults = BeltConfigData.defaults(modId);
            // The absolute form gives a parent even for a bare file name; a root path has none, so
            // directory creation is skipped.
            Path parent = path.toAbsolutePath().getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
            Files.writeString(path, serialize(defaults));
            return defaults;
        }
        try {
            return parseWire(Files.readString(path), modId);
        } catch (ParsingException | IllegalArgumentException exception) {
            // Parser and type errors both become one IOException naming the path, so callers
            // handle a single failure type.
            throw new IOException("Invalid belt config " + path + ": " + exception.getMessage(), exception);
        }
    }

    /**
     * Writes all seven keys parseWire reads, so its output parses back to equal data; this text is
     * also what the client receives.
     */
    public static String serialize(BeltConfigData data) {
        // Insertion-ordered maps keep the sections and keys in the order Forge1201BeltConfig uses.
        CommentedConfig config = TomlFormat.newConfig(LinkedHashMap::new);
        config.set("general.enableBeltLights", data.enableBeltLights());
        config.setComment("general", "Core toggle for the belt slot system.");
        config.set("rules.allowedItems", data.allowedItems());
        config.set("rules.allowedTags", data.allowedTags());
        config.set("rules.deniedItems", data.deniedItems());
        config.set("rules.deniedTags", data.deniedTags());
        config.setComment("rules", "Whitelist / blacklist for the belt slot.");
        config.set("lights.itemLightLevels", data.itemLightLevels());
        config.set("lights.tagLightLevels", data.tagLightLevels());
        config.setComment("lights", "Light level overrides for belt item dynamic lighting.");
        return new TomlWriter().writeToString(config);
    }

    /**
     * Keys left out take their defaults for modId. Throws ParsingException for text that is not
     * TOML and IllegalArgumentException for a value of the wrong type.
     */
    public static BeltConfigData parseWire(String toml, String modId) {
        // Text that is not valid TOML throws ParsingException here, before any key is read.
        CommentedConfig config = new TomlParser().parse(toml);
        BeltConfigData defaults = BeltConfigData.defaults(modId);
        // The default is used only when the key is absent; a present value of another type, such
        // as the string "true", reaches the check below.
        Object lights = config.getOrElse("general.enableBeltLights", defaults.enableBeltLights());
        if (!(lights instanceof Boolean)) {
            throw new IllegalArgumentException("general.enableBeltLights must be true or false, not " + lights);
        }
        return new BeltConfigData(
                (Boolean) lights,
                stringList(config, "rules.allowedItems", defaults.allowedItems()),
                stringList(config, "rules.allowedTags", defaults.allowedTags()),
                stringList(config, "rules.deniedItems", defaults.deniedItems()),
                stringList(config, "rules.deniedTags", defaults.deniedTags()),
                stringList(config, "lights.itemLightLevels", defaults.itemLightLevels()),
                stringList(config, "lights.tagLightLevels", defaults.tagLightLevels())
        );
    }

    /**
     * A present empty list gives an empty result, not the fallback. The result is a new list, so
     * later changes to it reach neither config nor defaults. Example: ["a", 1] throws, naming the
     * key and the 1.
     */
    private static List<String> stringList(CommentedConfig config, String key, List<String> fallback) {
        Object value = config.getOrElse(key, fallback);
        if (!(value instanceof List<?> list)) {
            throw new IllegalArgumentException(key + " must be a list of strings, not " + value);
        }
        List<String> strings = new ArrayList<>(list.size());
        for (Object element : list) {
            if (!(element instanceof String string)) {
                throw new IllegalArgumentException(key + " must hold only strings, not " + element);
            }
            strings.add(string);
        }
        return strings;
    }
}
