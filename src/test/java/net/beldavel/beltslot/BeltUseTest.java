/*
 * Checks belt use with the V key end to end inside one game booted with a config that allows four
 * items. A press or release becomes a UseBeltItemC2SPacket action, the server's session manager
 * holds the use, and SyncBeltUseStateS2CPacket tells watching clients when it starts and stops.
 * Every test begins through worldWithBelt in a fresh world. The game, its config and the static
 * directory are shared by the whole class.
 */
package net.beldavel.beltslot;

import static net.beldavel.beltslot.GameRun.belt;
import static net.beldavel.beltslot.GameRun.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.beldavel.beltslot.bootstrap.NeoForge121xBeltServices;
import net.beldavel.beltslot.client.state.ClientBeltUseState;
import net.beldavel.beltslot.gameplay.use.BeltUseSessionManager;
import net.beldavel.beltslot.platform.network.NeoForge121xNetworking;
import net.beldavel.beltslot.platform.network.packet.c2s.SetBeltItemC2SPacket;
import net.beldavel.beltslot.platform.network.packet.c2s.UseBeltItemC2SPacket;
import net.minecraft.class_1268;
import net.minecraft.class_1713;
import net.minecraft.class_3222;

/** Using the belt item with V, through the key, the packets and the mixins. */
class BeltUseTest {
    /**
     * The torch is allowed so that the survival set-belt packet in the last test is refused for a
     * reason other than the item rules.
     */
    private static final String CONFIG = """
            [rules]
            allowedItems = ["minecraft:potion", "minecraft:glow_berries", "minecraft:spyglass", "minecraft:torch"]
            """;

    @TempDir
    static Path dir;
    static GameRun run;

    @BeforeAll
    static void boot() throws IOException {
        run = new GameRun(dir, CONFIG);
    }

    private static class_3222 worldWithBelt(String item, int count) {
        run.newWorld();
        // After give, click 36 picks the stack up and click 46 puts it into the belt slot, then
        // the screen is closed.
        run.run("give " + item + " " + count, "open", "click 36", "click 46", "close");
        return run.game.player();
    }

    @Test
    void drinkingAPotionFromTheBeltLeavesTheBottleInTheInventoryAndTheHandAlone() {
        class_3222 player = worldWithBelt("minecraft:potion", 1);
        // An apple is placed in inventory slot 3 and that slot is selected, to show that the use
        // never touches the held item. Two ticks let the press reach the server.
        run.run("give minecraft:apple 1 3", "select 3", "press v", "tick 2");
        assertTrue(BeltUseSessionManager.isActive(player));
        // The player's in-use stack is the belt potion, not the selected apple.
        assertEquals("1 minecraft:potion", player.method_6030().toString());
        assertEquals("1 minecraft:apple", player.method_31548().method_5438(3).toString());

        // 32 more ticks, 34 in all, finish the drink. The belt empties, and the leftover bottle
        // lands in inventory slot 0, not in the hand.
        run.run("tick 32");
        assertTrue(belt(player).method_7960());
        assertEquals("1 minecraft:glass_bottle", player.method_31548().method_5438(0).toString());
        assertEquals("1 minecraft:apple", player.method_31548().method_5438(3).toString());
        assertFalse(BeltUseSessionManager.isActive(player));
    }

    @Test
    void eachEatTakesOneFromTheBeltAndEndsTheUseUntilTheNextPress() {
        class_3222 player = worldWithBelt("minecraft:glow_berries", 3);
        // One press eats exactly once: after 34 ticks one berry is gone and the session has ended,
        // though V is still held.
        run.run("press v", "tick 34");
        assertEquals("2 minecraft:glow_berries", belt(player).toString());
        assertFalse(BeltUseSessionManager.isActive(player));
        // 40 more ticks with V still down start no second eat.
        run.run("tick 40");
        assertEquals("2 minecraft:glow_berries", belt(player).toString());
        // Only releasing, waiting and pressing again starts the next use, which takes one more
        // berry.
        run.run("release v", "tick 3", "press v", "tick 34");
        assertEquals("1 minecraft:glow_berries", belt(player).toString());
    }

    @Test
    void aStackChangedDuringAnOngoingUseIsCommittedAndEveryoneIsToldTheUseGoesOn() {
        class_3222 player = worldWithBelt("minecraft:glow_berries", 3);
        int id = player.method_5628();
        run.run("press v", "tick 2");
        // Setting the hand stack to two berries during the use is written back to the belt on the
        // next tick.
        player.method_6122(class_1268.field_5808, GameRun.stack("minecraft:glow_berries", 2));
        String ticked = run.run("tick 1");
        assertEquals("2 minecraft:glow_berries", belt(player).toString());
        // ticked holds only what that one tick printed, because run resets its buffer before each
        // call. The server reports active=true again and never active=false.
        assertTrue(ticked.contains("Player client <- SyncBeltUseStateS2CPacket[entityId=" + id + ", active=true"), ticked);
        assertFalse(ticked.contains("active=false"), ticked);
        assertTrue(BeltUseSessionManager.isActive(player));
        assertTrue(ClientBeltUseState.isActive(id));
    }

    @Test
    void aSpyglassIsUsedWhileHeldAndEveryoneWatchingIsToldUntilTwoTicksAfterRelease() {
        class_3222 player = worldWithBelt("minecraft:spyglass", 1);
        int id = player.method_5628();
        // p2 join adds a second client that watches the sync packets.
        run.run("p2 join", "press v");
        String started = run.run("tick 5");
        // Over five ticks the watcher gets exactly one start packet, not one per tick.
        assertEquals(1, count(started, "Second client <- SyncBeltUseStateS2CPacket[entityId=" + id + ", active=true"));
        assertTrue(ClientBeltUseState.isActive(id));
        assertEquals("1 minecraft:spyglass", run.game.client().field_1724.method_6047().toString());
        assertTrue(run.game.client().field_1724.method_6115());

        run.run("p2 leave");
        // A client that rejoins mid-use is told at once that the use is still on.
        assertTrue(run.run("p2 join").contains("Second client <- SyncBeltUseStateS2CPacket[entityId=" + id + ", active=true"));
        // One tick after release the server still reports the use. The RELEASE packet and
        // active=false arrive on the second tick.
        run.run("release v", "tick 1");
        assertTrue(player.method_6115());
        String released = run.run("tick 1");
        assertTrue(released.contains("UseBeltItemC2SPacket[action=RELEASE]"));
        assertTrue(released.contains("Second client <- SyncBeltUseStateS2CPacket[entityId=" + id + ", active=false"));
        assertFalse(player.method_6115());
        assertFalse(ClientBeltUseState.isActive(id));
        assertTrue(run.game.client().field_1724.method_6047().method_7960());
        // The spyglass ends back in the belt, and the local client's stack checked above is empty
        // again.
        assertEquals("1 minecraft:spyglass", belt(player).toString());
    }

    @Test
    void theUseEndsOnAHotbarChangeAScreenOrABeltChangeAndTheKeyMustBeLetGoFirst() {
        class_3222 player = worldWithBelt("minecraft:spyglass", 1);
        // Changing hotbar selection mid-use ends the session.
        run.run("press v", "tick 2", "select 4", "tick 1");
        assertFalse(BeltUseSessionManager.isActive(player));

        // Opening a screen mid-use ends it as well.
        run.run("release v", "tick 3", "press v", "tick 1", "open", "tick 1");
        assertFalse(BeltUseSessionManager.isActive(player));
        run.run("close");
        // After close, the key that is still down does not restart the use. Only a fresh release
        // and press sends START.
        assertFalse(run.run("tick 2").contains("action=START"));
        run.run("release v", "tick 1", "press v");
        assertTrue(run.run("tick 1").contains("action=START"));

        // A click on belt slot 46 through the menu mid-use ends the session too, and the menu then
        // reports the clicked spyglass.
        player.field_7498.method_7593(46, 0, class_1713.field_7790, player);
        assertFalse(BeltUseSessionManager.isActive(player));
        assertEquals("1 minecraft:spyglass", player.field_7498.method_34255().toString());
    }

    @Test
    void aSecondStartDoesNothingASurvivalPlayerDoesNotSetTheBeltAndAnEmptyBeltStartsNothing() {
        class_3222 player = worldWithBelt("minecraft:spyglass", 1);
        run.run("press v", "tick 5");
        int timeLeft = player.method_6014();
        // A second START during the use is ignored: the time left drops by exactly one for the
        // tick, so the use was not restarted.
        NeoForge121xNetworking.sendToServer(new UseBeltItemC2SPacket(UseBeltItemC2SPacket.Action.START));
        run.run("tick 1");
        assertEquals(timeLeft - 1, player.method_6014());

        // This player is in survival, so the set packet is refused even for the allowed torch. The
        // use goes on and the belt keeps the spyglass.
        NeoForge121xNetworking.sendToServer(new SetBeltItemC2SPacket(GameRun.stack("minecraft:torch", 2)));
        run.run("tick 1");
        assertTrue(BeltUseSessionManager.isActive(player));
        assertEquals("1 minecraft:spyglass", belt(player).toString());

        run.run("release v", "tick 3");
        // The belt is emptied on the server while the key is up, so the next press finds nothing
        // to use.
        NeoForge121xBeltServices.beltMutationService().clear(player);
        run.run("tick 1", "press v");
        String started = run.run("tick 1");
        // Pressing over an empty belt brings only a belt sync with stack=empty. No use-state
        // packet is sent and no use starts.
        assertTrue(started.contains("Player client <- SyncBeltItemS2CPacket[snapshot=BeltStateSnapshot[entityId="
                + player.method_5628() + ", stack=empty]]"), started);
        assertFalse(started.contains("SyncBeltUseStateS2CPacket"));
        assertFalse(player.method_6115());
    }
}
