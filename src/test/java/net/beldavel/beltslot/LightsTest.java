/*
 * Checks dynamic belt lights in one game booted with custom light levels. On the client, a lit
 * belt raises the light seen by the entity renderer and by the Sodium paths near the wearer, and
 * marks render sections when it changes. On the server, the vanilla bridge places light blocks
 * that follow the player. The level is resolved from item entries, then tag entries, then the
 * block's own light. Each test starts a new world, but the config and the game are shared.
 */
package net.beldavel.beltslot;

import static net.beldavel.beltslot.GameRun.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.beldavel.beltslot.bootstrap.NeoForge121xBeltServices;
import net.beldavel.beltslot.common.config.BeltConfigData;
import net.beldavel.beltslot.common.config.BeltServerConfigBuffer;
import net.beldavel.beltslot.compat.light.BeltLightCompat;
import net.beldavel.beltslot.compat.light.VanillaLightBlockBridge;
import net.beldavel.beltslot.gameplay.rules.NeoForge121xBeltLightResolver;
import net.beldavel.beltslot.platform.config.NeoForge121xBeltConfig;
import net.minecraft.class_2246;

/** The client's dynamic lights (vanilla and Sodium paths) and the server's light blocks. */
class LightsTest {
    /**
     * itemLightLevels holds an empty value, a malformed entry and torch twice. The torch reads as
     * 14, so the later torch=3 does not win. The apple's 20 reads back as 15.
     */
    private static final String CONFIG = """
            [rules]
            allowedItems = ["minecraft:torch", "minecraft:soul_lantern", "minecraft:compass", "minecraft:apple"]
            [lights]
            itemLightLevels = ["minecraft:torch=", "x=abc", "minecraft:torch=14", "minecraft:apple=20", "minecraft:torch=3"]
            tagLightLevels = ["test:glowing=9"]
            """;

    @TempDir
    static Path dir;
    static GameRun run;

    @BeforeAll
    static void boot() throws IOException {
        run = new GameRun(dir, CONFIG);
    }

    private static void newWorldWithBelt(String item) {
        run.newWorld();
        run.run("give " + item + " 1", "open", "click 36", "click 46", "close");
    }

    @Test
    void aLitBeltRaisesTheClientsLightNearThePlayerAndMarksSectionsWhenItChanges() {
        newWorldWithBelt("minecraft:torch");
        // A lit belt marks eight render sections for redraw, two along each axis around the
        // player.
        assertTrue(run.run("tick", "sections").contains("8 sections marked for redraw: -1 3 -1, -1 3 0, -1 4 -1, -1 4 0, 0 3 -1, 0 3 0, 0 4 -1, 0 4 0"));
        // One block away, both the renderer and the Sodium paths see raised block light, with
        // Sodium slightly higher. Twenty blocks away, nothing changes.
        assertEquals("light at 1 64 0: entity renderer block 11.4375 sky 0, sodium lightmap block 11.9375 sky 0,"
                + " sodium emissive word block 0.0 sky 0, sodium flat face block 11.9375 sky 0\n", run.run("light 1.5 64 0.5"));
        assertEquals("light at 20 64 0: entity renderer block 0.0 sky 0, sodium lightmap block 0.0 sky 0,"
                + " sodium emissive word block 0.0 sky 0, sodium flat face block 0.0 sky 0\n", run.run("light 20.5 64 0.5"));

        // The small step to x 0.55 marks no sections, while the step on to 0.7 marks eight. So not
        // every move forces a redraw.
        assertTrue(run.run("move 0.55 64 0.5", "tick", "sections").contains("0 sections"));
        assertTrue(run.run("move 0.7 64 0.5", "tick", "sections").contains("8 sections"));
        run.run("give minecraft:soul_lantern 1", "open", "click 36", "click 46", "close");
        // Swapping the torch for a soul lantern and then emptying the belt each mark sections.
        // With the belt empty, the client light is gone.
        assertTrue(run.run("tick", "sections").contains("8 sections"));
        run.run("open", "click 46", "close");
        assertTrue(run.run("tick", "sections").contains("8 sections"));
        assertTrue(run.run("light 1.5 64 0.5").contains("entity renderer block 0.0"));

        run.run("open", "click 36", "click 46", "close");
        assertFalse(run.run("tick", "light 1.5 64 0.5").contains("entity renderer block 0.0"));
        // Refilling the belt brings the light back, and the server places a level-14 light block
        // at 0 65 0.
        assertEquals(Map.of("0 65 0", "minecraft:light[level=14]"), lightBlocks());
        BeltConfigData lightsOff = new BeltConfigData(false, NeoForge121xBeltConfig.localSnapshot().allowedItems(), List.of(), List.of(), List.of(), List.of(), List.of());
        // A config with enableBeltLights false removes both the client light and the server light
        // block on the next tick.
        BeltServerConfigBuffer.apply(lightsOff);
        assertTrue(run.run("tick", "light 1.5 64 0.5").contains("entity renderer block 0.0"));
        assertTrue(lightBlocks().isEmpty());
    }

    @Test
    void theLevelComesFromTheItemEntryThenATagEntryThenTheBlock() throws IOException {
        run.newWorld();
        // The tag is written as a datapack in the new world's folder before any level is queried.
        Path tags = run.worldFolder().resolve("datapacks/lights/data/test/tags/item");
        Files.createDirectories(tags);
        Files.writeString(tags.resolve("glowing.json"), "{\"values\": [\"minecraft:compass\", \"minecraft:torch\"]}");

        // Torch: its item entry 14 beats its tag's 9. Compass: tag 9. Soul lantern has no entry,
        // so the block's own level 10 applies. Stone, spyglass and air give 0.
        assertEquals(14, NeoForge121xBeltLightResolver.getLightLevel(stack("minecraft:torch", 1)));
        assertEquals(15, NeoForge121xBeltLightResolver.getLightLevel(stack("minecraft:apple", 1)));
        assertEquals(9, NeoForge121xBeltLightResolver.getLightLevel(stack("minecraft:compass", 1)));
        assertEquals(10, NeoForge121xBeltLightResolver.getLightLevel(stack("minecraft:soul_lantern", 1)));
        assertEquals(0, NeoForge121xBeltLightResolver.getLightLevel(stack("minecraft:stone", 1)));
        assertEquals(0, NeoForge121xBeltLightResolver.getLightLevel(stack("minecraft:spyglass", 1)));
        assertEquals(0, NeoForge121xBeltLightResolver.getLightLevel(stack("air", 1)));
    }

    @Test
    void aLightBlockFollowsThePlayerPastAPlacedOneAndTwoLitPlayersGiveTheBrightestNotTheSum() {
        // The light-block checks below need the vanilla bridge to be the active one.
        assertInstanceOf(VanillaLightBlockBridge.class, BeltLightCompat.bridge());
        newWorldWithBelt("minecraft:torch");
        run.run("tick");
        assertEquals(Map.of("0 65 0", "minecraft:light[level=14]"), lightBlocks());
        // The light block placed by hand at 3 65 0 stays at level 15 and is left alone. The belt
        // light goes one block lower, to 3 64 0.
        run.run("setblock 3 65 0 light", "move 3.5 64 0.5", "tick");
        assertEquals(Map.of("3 64 0", "minecraft:light[level=14]", "3 65 0", "minecraft:light[level=15]"), lightBlocks());
        run.run("move 5.5 64 0.5", "setblock 3 65 0 air", "setblock 5 66 0 stone", "setblock 5 65 0 stone", "tick");
        // With stone above the player's block, the belt light stays at 5 64 0 and the stone is not
        // replaced.
        assertEquals(Map.of("5 64 0", "minecraft:light[level=14]"), lightBlocks());
        assertEquals("minecraft:stone", run.game.player().method_51469().method_8320(new net.minecraft.class_2338(5, 65, 0)).toString());

        // The torch alone, three blocks from 5 64 0, reads 7.9375 on the entity renderer.
        String torchAlone = "light at 8 64 0: entity renderer block 7.9375 sky 0, sodium lightmap block 8.125 sky 0,"
                + " sodium emissive word block 0.0 sky 0, sodium flat face block 8.125 sky 0\n";
        assertEquals(torchAlone, run.run("light 8.5 64 0.5"));
        // A second lit player at the same spot does not add light: both the server block and the
        // client reading stay at the torch's level 14.
        run.run("p2 join", "p2 give minecraft:soul_lantern 1", "p2 click 36", "p2 click 46", "p2 move 5.5 64 0.5", "tick");
        assertEquals(Map.of("5 64 0", "minecraft:light[level=14]"), lightBlocks());
        assertEquals(torchAlone, run.run("light 8.5 64 0.5"));
        NeoForge121xBeltServices.beltMutationService().clear(run.game.player());
        run.run("tick");
        // With the first belt cleared, the soul lantern's 10 takes over. When p2 leaves, the light
        // block goes and the spot is air again.
        assertEquals(Map.of("5 64 0", "minecraft:light[level=10]"), lightBlocks());
        run.run("p2 leave");
        assertTrue(lightBlocks().isEmpty());
        assertTrue(run.game.player().method_51469().method_8320(new net.minecraft.class_2338(5, 64, 0)).method_26215());
    }

    private static Map<String, String> lightBlocks() {
        Map<String, String> lights = new TreeMap<>();
        // Collects every light block in the first player's level, keyed by position text. TreeMap
        // keeps failure messages in a stable order.
        run.game.player().method_51469().blockStates().forEach((pos, state) -> {
            if (state.method_27852(class_2246.field_31037)) {
                lights.put(pos.toString(), state.toString());
            }
        });
        return lights;
    }
}
