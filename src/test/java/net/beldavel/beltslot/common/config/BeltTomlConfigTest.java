/*
 * Tests BeltTomlConfig: loading a partial file from disk fills the left-out keys from
 * BeltConfigData.defaults, a serialized record parses back equal from the wire, and malformed or
 * wrongly typed files give IOException.
 */
package net.beldavel.beltslot.common.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BeltTomlConfigTest {
    private static final String MOD_ID = "testmod";

    @TempDir
    Path dir;

    @Test
    void keysLeftOutTakeTheirDefaults() throws IOException {
        Path path = dir.resolve("partial.toml");
        // The file sets only allowedItems plus an enableBeltSlot key that no field of
        // BeltConfigData holds, so the expected record differs from the defaults in allowedItems
        // alone.
        Files.writeString(path, "[rules]\nallowedItems = [\"minecraft:torch\"]\n\n[general]\nenableBeltSlot = false\n");
        BeltConfigData defaults = BeltConfigData.defaults(MOD_ID);

        BeltConfigData expected = new BeltConfigData(
                defaults.enableBeltLights(),
                List.of("minecraft:torch"),
                defaults.allowedTags(),
                defaults.deniedItems(),
                defaults.deniedTags(),
                defaults.itemLightLevels(),
                defaults.tagLightLevels());
        assertEquals(expected, BeltTomlConfig.load(path, MOD_ID));
        assertEquals("[rules]\nallowedItems = [\"minecraft:torch\"]\n\n[general]\nenableBeltSlot = false\n",
                Files.readString(path), "an existing file must not be rewritten");
    }

    @Test
    void serializeThenParseWireGivesTheSameRecord() {
        // Empty lists, false, and a tag containing a quote and a backslash check that serialize
        // escapes text and that empty values survive the round trip.
        BeltConfigData data = new BeltConfigData(
                false,
                List.of(),
                List.of("c:tools", "quote\"and\\backslash"),
                List.of("minecraft:torch"),
                List.of("a:b", "c:d"),
                List.of("minecraft:glowstone=15"),
                List.of());

        assertEquals(data, BeltTomlConfig.parseWire(BeltTomlConfig.serialize(data), MOD_ID));
        // The other mod id must not leak in: every key is on the wire, so no default is used.
        assertEquals(data, BeltTomlConfig.parseWire(BeltTomlConfig.serialize(data), "othermod"));
    }

    @Test
    void badFileGivesIOException() throws IOException {
        // In order: an unclosed table header and array, a string where a boolean belongs, numbers
        // in a string array, and a string where a list belongs.
        List<String> badFiles = List.of(
                "[rules\nallowedItems = [\"minecraft:torch\"\n",
                "[general]\nenableBeltLights = \"yes\"\n",
                "[rules]\nallowedItems = [1, 2]\n",
                "[lights]\ntagLightLevels = \"c:torches=14\"\n");
        for (String text : badFiles) {
            // The same file is overwritten on each pass, and the text doubles as the failure
            // message.
            Path path = Files.writeString(dir.resolve("bad.toml"), text);
            assertThrows(IOException.class, () -> BeltTomlConfig.load(path, MOD_ID), text);
        }
    }
}
