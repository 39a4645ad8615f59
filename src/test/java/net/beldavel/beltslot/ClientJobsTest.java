/*
 * Checks the client side with no config file written beforehand, so the mod runs on its defaults.
 * Covered are key registration, per-server client belt state, the client's belt menu slot and its
 * click preview, the slot's place in the creative inventory, the empty-slot tooltip and the HUD.
 * Assertions match lines in the printed action log, so draw texts, sprite names and pixel
 * positions are all part of what is tested.
 */
package net.beldavel.beltslot;

import static net.beldavel.beltslot.GameRun.belt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.beldavel.beltslot.client.state.ClientBeltState;
import net.beldavel.beltslot.common.config.BeltConfigData;
import net.beldavel.beltslot.common.config.BeltServerConfigBuffer;
import net.beldavel.beltslot.gameplay.slot.ui.BeltMenuSlot;
import net.beldavel.beltslot.gameplay.slot.ui.BeltSlotContainer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1735;
import net.minecraft.class_304;
import net.minecraft.class_481;

/** Client start, belt slot, creative inventory, screen drawing and HUD, with the default config. */
class ClientJobsTest {
    @TempDir
    static Path dir;
    static GameRun run;

    @BeforeAll
    static void boot() throws IOException {
        run = new GameRun(dir, null);
    }

    @Test
    void theKeyIsBoundAndJoiningAnotherServerForgetsTheLastOnesBelts() {
        // Some registered key binding must report the id key.beltslot.use_belt.
        assertTrue(KeyBindingHelper.registered().stream().map(class_304::method_1431).anyMatch("key.beltslot.use_belt"::equals));
        run.newWorld();
        run.run("give minecraft:torch 1", "open", "click 36", "click 46", "close");
        int firstId = run.game.player().method_5628();
        assertEquals("1 minecraft:torch", ClientBeltState.get(firstId).toString());
        // Taken before the second world starts, so the config re-sent on joining can be seen to
        // raise the revision.
        long revision = BeltServerConfigBuffer.revision();

        run.newWorld();
        // Joining a new server drops the belt states kept for the previous server's entity ids.
        assertTrue(ClientBeltState.get(firstId).method_7960());
        assertTrue(BeltServerConfigBuffer.revision() > revision);
        assertTrue(BeltServerConfigBuffer.isActive());
    }

    @Test
    void theClientSlotPreviewsAClickUntilTheSnapshotAndCreativeClicksReachTheServer() {
        run.newWorld();
        // Exactly one BeltMenuSlot is in the local menu. The same check after the clicks shows
        // that syncing injects no second slot.
        assertEquals(1, run.game.client().field_1724.field_7498.field_7761.stream().filter(BeltMenuSlot.class::isInstance).count());
        String clicked = run.run("give minecraft:torch 2", "open", "click 36", "click 46");
        // The client shows the clicked torches in slot 46 before the server's snapshot packet is
        // printed.
        assertTrue(clicked.indexOf("client clicks slot 46: it shows 46 holds 2 minecraft:torch")
                < clicked.indexOf("Player client <- SyncBeltItemS2CPacket[snapshot=BeltStateSnapshot[entityId="), clicked);
        assertEquals(1, run.game.client().field_1724.field_7498.field_7761.stream().filter(BeltMenuSlot.class::isInstance).count());

        String creative = run.run("close", "gamemode creative", "open", "click 46");
        // In creative the click itself sends SetBeltItemC2SPacket with the new content, here empty
        // because the torches were taken out. The following click puts both back.
        assertTrue(creative.contains("server <- Player: SetBeltItemC2SPacket[stack=empty]"), creative);
        assertTrue(belt(run.game.player()).method_7960());
        run.run("click 46");
        assertEquals("2 minecraft:torch", belt(run.game.player()).toString());
    }

    @Test
    void theCreativeBeltSlotSitsLeftOfTheOffhandOnTheInventoryTabAndIsParkedOnOthers() {
        run.newWorld();
        run.run("gamemode creative", "open", "render");
        // On the inventory tab the belt slot sits at 17,20. On another tab it is parked at
        // -2000,-2000 and no slot sprite is drawn, and it returns on switching back.
        assertEquals(List.of(17, 20), creativeBeltPosition());
        run.run("tab items", "tick");
        assertEquals(List.of(-2000, -2000), creativeBeltPosition());
        assertFalse(run.run("render").contains("container/slot"));
        run.run("tab inventory", "tick");
        assertEquals(List.of(17, 20), creativeBeltPosition());
    }

    private static List<Integer> creativeBeltPosition() {
        class_481 screen = (class_481) run.game.client().field_1755;
        // The belt slot is found as the one backed by BeltSlotContainer.
        class_1735 slot = screen.method_17577().field_7761.stream().filter(each -> each.field_7871 instanceof BeltSlotContainer).findFirst().orElseThrow();
        return List.of(slot.field_7873, slot.field_7872);
    }

    @Test
    void theInventoryDrawsTheSlotAndOverAnEmptyOneTheAllowedItems() {
        run.newWorld();
        run.run("open");
        String empty = run.run("render 204 96");
        // The slot frame is drawn at 188,80 and the hover area is the 16x16 shield at 189,81,
        // covering x 189 to 204 and y 81 to 96. So the mouse at 204,96 shows the tooltip and
        // 205,96 does not.
        assertTrue(empty.contains("draw sprite minecraft:container/slot at 188,80 size 18x18"), empty);
        assertTrue(empty.contains("draw sprite minecraft:container/slot/shield at 189,81 size 16x16"), empty);
        // With the default allow list, the allowed items are listed by display name in
        // alphabetical order.
        assertTrue(empty.contains("draw tooltip at 216,90: Allowed in the belt: | - Compass | - Goat Horn | - Lantern | - Lingering Potion"
                + " | - Potion | - Recovery Compass | - Soul Lantern | - Splash Potion | - Spyglass | - Torch | - Totem of Undying\n"), empty);
        assertFalse(run.run("render 205 96").contains("draw tooltip"));

        BeltConfigData defaults = BeltConfigData.defaults("beltslot");
        // With 14 allowed items the tooltip lists the first 12 alphabetically, Apple through
        // Spyglass, and then ...and 2 more for Stone and Torch.
        BeltServerConfigBuffer.apply(new BeltConfigData(true, List.of("minecraft:apple", "minecraft:stone", "minecraft:torch",
                "minecraft:glowstone", "minecraft:snowball", "minecraft:ender_pearl", "minecraft:compass", "minecraft:spyglass",
                "minecraft:potion", "minecraft:glass_bottle", "minecraft:lantern", "minecraft:soul_torch", "minecraft:sea_lantern",
                "minecraft:goat_horn"), List.of(), List.of(), List.of(), defaults.itemLightLevels(), defaults.tagLightLevels()));
        String many = run.run("render hover 46");
        assertTrue(many.contains(": Allowed in the belt: | - Apple | - Compass | - Ender Pearl |"), many);
        assertTrue(many.contains(" | - Soul Torch | - Spyglass | ...and 2 more\n"), many);
        // An empty allow list gives a single message line instead of an empty list.
        BeltServerConfigBuffer.apply(new BeltConfigData(true, List.of(), List.of(), List.of(), List.of(), List.of(), List.of()));
        assertTrue(run.run("render hover 46").contains(": Allowed in the belt: | Nothing is allowed in the belt\n"));

        run.newWorld();
        run.run("give minecraft:torch 1", "open", "click 36");
        // With a torch on the cursor over the slot, and once the slot is filled, neither the
        // tooltip nor the shield outline is drawn.
        assertFalse(run.run("render hover 46").contains("draw tooltip"));
        run.run("click 46");
        String filled = run.run("render hover 46");
        assertFalse(filled.contains("draw tooltip") || filled.contains("container/slot/shield"), filled);
    }

    @Test
    void theHudDrawsTheBeltBesideTheHotbarOnTheOffhandSide() {
        run.newWorld();
        run.run("give minecraft:torch 3", "open", "click 36", "click 46", "close");
        String right = run.run("render");
        // By default the belt is drawn left of the hotbar with the offhand_left sprite at 51,217.
        // With the left arm as main arm it moves right to 262,217 with the offhand_right sprite.
        assertTrue(right.contains("draw sprite minecraft:hud/hotbar_offhand_left at 51,217 size 29x24\n"
                + "  draw item minecraft:torch at 54,221\n  draw count 3 at 54,221"), right);
        String left = run.run("arm left", "render");
        assertTrue(left.contains("draw sprite minecraft:hud/hotbar_offhand_right at 262,217 size 29x24\n"
                + "  draw item minecraft:torch at 272,221"), left);
        // hud hide suppresses all drawing. hud show restores it, because later tests share this
        // game.
        assertFalse(run.run("hud hide", "render").contains("draw"));
        run.run("hud show");
    }
}
