/*
 * Boots one GameRun for the whole class with a config whose allow and deny lists overlap, then
 * gives each test a fresh world carrying a data pack that defines the two item tags the config
 * names. Each test drives the BeltMutationService from the NeoForge bootstrap against the run's
 * player and reads the stored stack back through GameRun.belt. It counts sync packets in what
 * run.run returns for the next "tick". Ticks between steps matter: a tick flushes pending syncs,
 * so a later count sees only what the step under test queued.
 */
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

import net.beldavel.beltslot.bootstrap.NeoForge121xBeltServices;
import net.beldavel.beltslot.common.api.BeltStackAccess;
import net.beldavel.beltslot.common.core.BeltMutationService;
import net.beldavel.beltslot.common.model.BeltChangeResult;
import net.beldavel.beltslot.common.model.BeltUseCommitResult;
import net.beldavel.beltslot.platform.storage.PlayerPersistentBeltRepository;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/** The rules from a config file and a world data pack, and the service's calls. */
class RulesAndServiceTest {
    /**
     * Blank entries sit among the real ones in allowedItems and allowedTags, and the lantern is
     * both allowed and denied; the tests expect the lantern refused, so a deny outweighs an allow.
     */
    private static final String CONFIG = """
            [rules]
            allowedItems = ["minecraft:torch", "  ", "minecraft:lantern", "minecraft:totem_of_undying", "minecraft:ender_pearl"]
            allowedTags = ["", "test:belt_ok"]
            deniedItems = ["minecraft:lantern"]
            deniedTags = ["test:no_belt"]
            """;

    @TempDir
    static Path dir;
    static GameRun run;
    final BeltMutationService<class_3222, class_1799> service = NeoForge121xBeltServices.beltMutationService();

    @BeforeAll
    static void boot() throws IOException {
        run = new GameRun(dir, CONFIG);
    }

    /**
     * The tag files are written after newWorld so they land in the fresh world's folder; apple and
     * compass are in test:belt_ok and compass is also in test:no_belt, the case where a denied tag
     * meets an allowed one.
     */
    private static void newWorldWithDataPack() throws IOException {
        run.newWorld();
        Path tags = run.worldFolder().resolve("datapacks/rules/data/test/tags/item");
        Files.createDirectories(tags);
        Files.writeString(tags.resolve("belt_ok.json"), "{\"values\": [\"minecraft:apple\", \"minecraft:compass\"]}");
        Files.writeString(tags.resolve("no_belt.json"), "{\"values\": [\"minecraft:compass\"]}");
    }

    @Test
    void denyComesBeforeAllowAndTagsComeFromTheWorldsDataPack() throws IOException {
        newWorldWithDataPack();
        class_3222 player = run.game.player();

        // Lantern is denied by item, compass by tag though a tag also allows it, and spyglass is
        // in no allow list, so it is refused by default.
        assertFalse(service.set(player, stack("minecraft:lantern", 1)));
        assertFalse(service.set(player, stack("minecraft:compass", 1)));
        assertFalse(service.set(player, stack("minecraft:spyglass", 1)));
        // Apple is allowed only through the data pack tag, the totem directly as an item.
        assertTrue(service.set(player, stack("minecraft:apple", 1)));
        assertTrue(service.set(player, stack("minecraft:totem_of_undying", 1)));
        // 80 pearls are accepted but cut: the belt keeps 16, and each set replaces the previous
        // stack.
        assertTrue(service.set(player, stack("minecraft:ender_pearl", 80)));
        assertEquals("16 minecraft:ender_pearl", belt(player).toString());
    }

    @Test
    void aRefusedStackLeavesTheBeltAsItWasAndResyncsThePlayer() throws IOException {
        newWorldWithDataPack();
        class_3222 player = run.game.player();
        service.set(player, stack("minecraft:torch", 2));
        // Flushes the sync queued by the set above, so the next count sees only the resync.
        run.run("tick");

        // A refused set still reports the belt's current contents.
        BeltChangeResult<class_1799> result = service.setWithResult(player, stack("minecraft:lantern", 1));
        assertFalse(result.changed());
        assertEquals("2 minecraft:torch", result.currentState().toString());
        assertEquals("2 minecraft:torch", belt(player).toString());
        // Exactly one sync carrying the unchanged torches goes out after the refusal.
        assertEquals(1, count(run.run("tick"), "stack=2 minecraft:torch]]"));
        // Setting an equal stack changes nothing and, unlike a refusal, queues no sync.
        assertFalse(service.setWithResult(player, stack("minecraft:torch", 2)).changed());
        assertEquals(0, count(run.run("tick"), "SyncBeltItemS2CPacket"));
    }

    @Test
    void cursorInsertAndExtractMoveStacksOnlyWhenTheBeltAcceptsAndKeepWhatItCuts() throws IOException {
        newWorldWithDataPack();
        class_3222 player = run.game.player();
        Holder cursor = new Holder(stack("minecraft:lantern", 1));
        service.set(player, stack("minecraft:torch", 1));

        // A refused swap leaves the cursor untouched.
        assertFalse(service.swapWithCursor(player, cursor));
        assertEquals("1 minecraft:lantern", cursor.stack.toString());
        cursor.stack = stack("minecraft:apple", 1);
        assertTrue(service.swapWithCursor(player, cursor));
        assertEquals("1 minecraft:torch", cursor.stack.toString());
        assertEquals("1 minecraft:apple", belt(player).toString());

        // The belt already holds the apple, so inserting the torch from the cursor fails.
        assertFalse(service.insertFrom(player, cursor));
        Holder target = new Holder(stack("minecraft:stone", 1));
        // A target already holding stone cannot take the belt's stack.
        assertFalse(service.extractTo(player, target));
        target.stack = class_1799.field_8037;
        // Into a target holding class_1799.field_8037 the apple moves; the belt is then empty, so
        // the next extract fails.
        assertTrue(service.extractTo(player, target));
        assertEquals("1 minecraft:apple", target.stack.toString());
        assertFalse(service.extractTo(player, target));

        Holder refused = new Holder(stack("minecraft:lantern", 1));
        assertFalse(service.insertFrom(player, refused));
        assertEquals("1 minecraft:lantern", refused.stack.toString());
        // Into the empty belt the torch moves, and the cursor ends empty.
        assertTrue(service.insertFrom(player, cursor));
        assertTrue(cursor.stack.method_7960());
        assertEquals("1 minecraft:torch", belt(player).toString());

        service.clear(player);
        Holder pearls = new Holder(stack("minecraft:ender_pearl", 80));
        // Worked numbers: 80 pearls in, the belt takes 16 and the holder keeps 64; after clearing,
        // a swap with 64 puts 16 on the belt and leaves 48 in the cursor, so the cut part stays
        // with the holder.
        assertTrue(service.insertFrom(player, pearls));
        assertEquals("64 minecraft:ender_pearl", pearls.stack.toString());
        service.clear(player);
        assertTrue(service.swapWithCursor(player, pearls));
        assertEquals("48 minecraft:ender_pearl", pearls.stack.toString());
        assertEquals("16 minecraft:ender_pearl", belt(player).toString());
    }

    @Test
    void useResultsCloneCopiesAndSanitizingFollowTheRules() throws IOException {
        newWorldWithDataPack();
        run.run("p2 join");
        class_3222 player = run.game.player();
        class_3222 second = run.game.second();

        // An allowed result is stored; a tag-denied result gives REJECTED and leaves the belt
        // empty, so the apple stored just before is not kept.
        assertEquals(BeltUseCommitResult.STORED, service.commitUseResult(player, stack("minecraft:apple", 3)));
        assertEquals(BeltUseCommitResult.REJECTED, service.commitUseResult(player, stack("minecraft:compass", 1)));
        assertTrue(belt(player).method_7960());
        service.set(player, stack("minecraft:torch", 4));
        // An empty use result reports EMPTY and clears the torches that were on the belt.
        assertEquals(BeltUseCommitResult.EMPTY, service.commitUseResult(player, class_1799.field_8037));
        assertTrue(belt(player).method_7960());

        service.set(player, stack("minecraft:torch", 4));
        // The first argument receives the second argument's stack.
        service.copyFromClone(second, player);
        assertEquals("4 minecraft:torch", belt(second).toString());
        run.run("tick");
        // Copying again with the same stack still sends the second client one sync, unlike set
        // with an equal stack.
        service.copyFromClone(second, player);
        assertEquals(1, count(run.run("tick"), "Second client <- SyncBeltItemS2CPacket[snapshot=BeltStateSnapshot[entityId="
                + second.method_5628() + ", stack=4 minecraft:torch]]"));

        // Writes straight to the repository, past the rules, to give sanitizing something to fix.
        new PlayerPersistentBeltRepository().set(player, stack("minecraft:ender_pearl", 80));
        // 80 pearls are cut to 16 and true is reported; a second pass finds nothing to change.
        assertTrue(service.sanitizeStoredState(player));
        assertEquals("16 minecraft:ender_pearl", belt(player).toString());
        assertFalse(service.sanitizeStoredState(player));
        new PlayerPersistentBeltRepository().set(player, stack("minecraft:compass", 1));
        // A stored stack that the rules deny by tag is cleared.
        assertTrue(service.sanitizeStoredState(player));
        assertTrue(belt(player).method_7960());
        // Neither the direct writes nor sanitizing queued a sync packet.
        assertEquals(0, count(run.run("tick"), "SyncBeltItemS2CPacket"));
    }

    /**
     * Mutable holder for a cursor or slot: the service reads and replaces the stack through get
     * and set, and the test reads the field to see what stayed behind.
     */
    private static final class Holder implements BeltStackAccess<class_1799> {
        private class_1799 stack;

        private Holder(class_1799 stack) {
            this.stack = stack;
        }

        @Override
        public class_1799 get() {
            return stack;
        }

        @Override
        public void set(class_1799 stack) {
            this.stack = stack;
        }
    }
}
