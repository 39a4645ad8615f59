package net.beldavel.beltslot;

import static net.beldavel.beltslot.GameRun.belt;
import static net.beldavel.beltslot.GameRun.count;
import static net.beldavel.beltslot.GameRun.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.beldavel.beltslot.client.state.ClientBeltState;
import net.beldavel.beltslot.common.config.BeltConfigData;
import net.beldavel.beltslot.common.config.BeltServerConfigBuffer;
import net.beldavel.beltslot.gameplay.slot.ui.BeltMenuSlot;
import net.beldavel.beltslot.platform.config.NeoForge121xBeltConfig;
import net.beldavel.beltslot.platform.storage.BeltStackNbtCodec;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

/** Server start, menu slot, persistence, sync, config sync and player lifecycle, with no config file. */
class ServerJobsTest {
    @TempDir
    static Path dir;
    static GameRun run;

    @BeforeAll
    static void boot() throws IOException {
        run = new GameRun(dir, null);
    }

    @Test
    void startWritesTheDefaultConfigAndTheServerSendsItOnJoin() {
        String joined = run.newWorld();

        // With no config file at start, the default file is written and loaded unchanged.
        assertTrue(Files.isRegularFile(dir.resolve("config/beltslot-common.toml")));
        assertEquals(BeltConfigData.defaults("beltslot"), NeoForge121xBeltConfig.localSnapshot());
        assertEquals(1, count(joined, "Player client <- SyncBeltConfigS2CPacket"));
        // The server config buffer is active only while a server runs.
        assertTrue(BeltServerConfigBuffer.isActive());
        run.run("stop");
        assertFalse(BeltServerConfigBuffer.isActive());
    }

    @Test
    void theBeltSlotTakesGivesAndSplitsWithoutDoublingAndRefusesWhatTheRulesDo() {
        run.newWorld();
        // Click 36 picks the torches up from the first hotbar slot, and click 46 puts them into
        // the belt slot.
        run.run("give minecraft:torch 5", "open", "click 36", "click 46");
        class_3222 player = run.game.player();
        assertEquals("5 minecraft:torch", belt(player).toString());

        // A right click takes the larger half: 3 of the 5 go to the cursor and 2 stay.
        run.run("click 46 right");
        assertEquals("2 minecraft:torch", belt(player).toString());
        assertEquals("3 minecraft:torch", player.field_7498.method_34255().toString());
        run.run("click 46");
        assertEquals("5 minecraft:torch", belt(player).toString());
        assertTrue(player.field_7498.method_34255().method_7960());

        // The torches go back to hotbar slot 0. The sword is refused, so the belt stays empty and
        // the cursor keeps the sword.
        run.run("click 46", "click 36", "give minecraft:diamond_sword 1 1", "click 37", "click 46");
        assertTrue(belt(player).method_7960());
        assertEquals("1 minecraft:diamond_sword", player.field_7498.method_34255().toString());
        // There are five torches in all, so no move made a copy.
        assertEquals("5 minecraft:torch", player.method_31548().method_5438(0).toString());

        run.run("close", "die", "respawn", "dimension the_nether");
        class_3222 moved = run.game.player();
        // Death, respawn and a dimension change each build a new player. Each menu must still hold
        // exactly one belt slot, on both server and client.
        assertEquals(1, moved.field_7498.field_7761.stream().filter(BeltMenuSlot.class::isInstance).count());
        assertEquals(1, run.game.client().field_1724.field_7498.field_7761.stream().filter(BeltMenuSlot.class::isInstance).count());
    }

    @Test
    void beltsOfTwoPlayersSurviveARestartAndABadSavedKeyIsSkipped() throws IOException {
        run.newWorld();
        run.run("give minecraft:torch 2", "open", "click 36", "click 46", "close",
                "p2 join", "p2 give minecraft:lantern 1", "p2 click 36", "p2 click 46", "save");
        Path saved = run.worldFolder().resolve("data/beltslot_belts.json");
        String json = Files.readString(saved);
        // A key that is not a UUID is put in front of the saved entries. Loading must skip it and
        // still read both real belts.
        Files.writeString(saved, json.replaceFirst("\\{", "{\"not-a-uuid\": {\"id\": \"minecraft:torch\", \"count\": 1},"));

        run.restart();
        run.run("p2 join");
        assertEquals("2 minecraft:torch", belt(run.game.player()).toString());
        assertEquals("1 minecraft:lantern", belt(run.game.second()).toString());
    }

    @Test
    void theNbtCodecReadsBackWhatItWritesWithTheCountClamped() {
        class_1799 pearls = stack("minecraft:ender_pearl", 40);
        class_2487 written = BeltStackNbtCodec.write(null, pearls);

        // Writing leaves the source stack's count as it was.
        assertEquals(40, pearls.method_7947());
        // Reading clamps 40 to 16, the pearl's largest stack. A count of 0 reads back as 1.
        assertEquals("16 minecraft:ender_pearl", BeltStackNbtCodec.read(null, written).toString());
        written.method_10569(BeltStackNbtCodec.COUNT_KEY, 0);
        assertEquals("1 minecraft:ender_pearl", BeltStackNbtCodec.read(null, written).toString());
        // The empty stack writes an empty tag, and an empty tag reads back as the empty stack.
        assertTrue(BeltStackNbtCodec.write(null, class_1799.field_8037).method_33133());
        assertTrue(BeltStackNbtCodec.read(null, new class_2487()).method_7960());
    }

    @Test
    void aChangeReachesThePlayerAndEachTrackerOnceAndANewTrackerGetsTheBelt() {
        run.newWorld();
        run.run("p2 join");
        int playerId = run.game.player().method_5628();
        int secondId = run.game.second().method_5628();
        String changed = run.run("give minecraft:torch 1", "open", "click 36", "click 46", "close");

        // The player's own client and the tracking second client each get this packet exactly
        // once.
        String snapshot = "SyncBeltItemS2CPacket[snapshot=BeltStateSnapshot[entityId=" + playerId + ", stack=1 minecraft:torch]]";
        assertEquals(1, count(changed, "Player client <- " + snapshot));
        assertEquals(1, count(changed, "Second client <- " + snapshot));
        assertEquals("1 minecraft:torch", ClientBeltState.get(playerId).toString());

        run.run("p2 give minecraft:lantern 1", "p2 click 36", "p2 click 46");
        assertEquals("1 minecraft:lantern", ClientBeltState.get(secondId).toString());
        run.run("p2 leave");
        // On rejoin the second player is a new tracker, so it is sent the first player's belt
        // once.
        assertEquals(1, count(run.run("p2 join"), "Second client <- " + snapshot));
    }

    @Test
    void deathDropsTheBeltUnlessKeepInventoryAndRespawnResendsIt() {
        run.newWorld();
        run.run("give minecraft:torch 3", "open", "click 36", "click 46", "close", "die");
        class_3222 player = run.game.player();
        assertTrue(belt(player).method_7960());
        // The belt drops as one item entity holding the whole stack of 3.
        assertEquals(1, player.method_51469().entities().stream()
                .filter(entity -> entity instanceof class_1542 item && item.method_6983().toString().equals("3 minecraft:torch")).count());

        // With keepInventory the belt survives death, and both respawn and a dimension change
        // resend it.
        run.run("respawn", "give minecraft:lantern 1", "open", "click 36", "click 46", "close", "gamerule keepInventory true", "die");
        String respawned = run.run("respawn");
        assertEquals("1 minecraft:lantern", belt(run.game.player()).toString());
        assertTrue(respawned.contains("Player client <- SyncBeltItemS2CPacket[snapshot=BeltStateSnapshot[entityId="
                + run.game.player().method_5628() + ", stack=1 minecraft:lantern]]"));
        assertTrue(run.run("dimension the_nether").contains("stack=1 minecraft:lantern"));
    }
}
