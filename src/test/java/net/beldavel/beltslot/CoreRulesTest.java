package net.beldavel.beltslot;

import static net.beldavel.beltslot.GameRun.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.beldavel.beltslot.common.api.BeltItemLookup;
import net.beldavel.beltslot.common.api.BeltRuleConfigSnapshot;
import net.beldavel.beltslot.common.config.BeltConfigData;
import net.beldavel.beltslot.common.config.BeltServerConfigBuffer;
import net.beldavel.beltslot.common.core.BeltRuleEngine;
import net.beldavel.beltslot.gameplay.rules.NeoForge121xBeltRuleContext;
import net.beldavel.beltslot.gameplay.slot.ui.BeltSlotContainer;
import net.minecraft.class_1799;

/** The rules, config buffer and slot container that the jobs rest on, without a game. */
class CoreRulesTest {
    private record Rules(boolean enableBeltSlot, boolean enableTotem, List<String> allowedItems, List<String> allowedTags,
            List<String> deniedItems, List<String> deniedTags) implements BeltRuleConfigSnapshot {
    }

    /** Every item is in the tag "test:all" and in no other. */
    private static final BeltItemLookup<class_1799> LOOKUP = new BeltItemLookup<>() {
        @Override
        public String getItemId(class_1799 stack) {
            return stack.method_7909().toString();
        }

        @Override
        public boolean isInTag(class_1799 stack, String tagId) {
            return tagId.equals("test:all");
        }
    };
    private static final BeltRuleEngine<class_1799> ENGINE = new BeltRuleEngine<>(NeoForge121xBeltRuleContext.STACK_OPS, LOOKUP);

    @Test
    void theTotemSwitchAppliesOnlyToTheIdAndADisabledSlotTakesNothing() {
        class_1799 totem = stack("minecraft:totem_of_undying", 1);
        Rules byId = new Rules(true, false, List.of(" minecraft:totem_of_undying "), List.of(), List.of(), List.of());
        Rules byTag = new Rules(true, false, List.of(), List.of("test:all"), List.of(), List.of());

        assertFalse(ENGINE.canEquipInBelt(totem, byId));
        assertTrue(ENGINE.canEquipInBelt(totem, new Rules(true, true, byId.allowedItems(), List.of(), List.of(), List.of())));
        assertTrue(ENGINE.canEquipInBelt(totem, byTag));
        assertFalse(ENGINE.canEquipInBelt(totem, new Rules(true, true, byId.allowedItems(), List.of(), List.of(), List.of("test:all"))));
        assertFalse(ENGINE.canEquipInBelt(totem, new Rules(false, true, byId.allowedItems(), List.of(), List.of(), List.of())));
        assertEquals("1 minecraft:diamond_sword", ENGINE.sanitize(stack("minecraft:diamond_sword", 5), byTag).toString());
        assertEquals("64 minecraft:torch", ENGINE.sanitize(stack("minecraft:torch", 99), byTag).toString());
        assertTrue(ENGINE.sanitize(stack("minecraft:torch", 3), byId).method_7960());
    }

    @Test
    void theServerConfigStandsInForLocalValuesUntilClearedAndEachWriteBumpsTheRevision() {
        long revision = BeltServerConfigBuffer.revision();
        BeltConfigData server = new BeltConfigData(false, List.of("a:b"), List.of(), List.of(), List.of(), List.of(), List.of());

        assertEquals(List.of("local"), BeltServerConfigBuffer.resolve(List.of("local"), BeltConfigData::allowedItems));
        BeltServerConfigBuffer.apply(server);
        assertEquals(List.of("a:b"), BeltServerConfigBuffer.resolve(List.of("local"), BeltConfigData::allowedItems));
        BeltServerConfigBuffer.clear();
        assertFalse(BeltServerConfigBuffer.isActive());
        assertEquals(List.of("local"), BeltServerConfigBuffer.resolve(List.of("local"), BeltConfigData::allowedItems));
        assertEquals(revision + 2, BeltServerConfigBuffer.revision());
    }

    @Test
    void theSlotContainerRemovesAtMostWhatItHoldsAndWritesOnlyWhenSomethingChanges() {
        class_1799[] belt = {stack("minecraft:torch", 4)};
        List<class_1799> writes = new ArrayList<>();
        BeltSlotContainer container = new BeltSlotContainer(null, () -> belt[0], stack -> {
            writes.add(stack);
            belt[0] = stack;
        });

        assertTrue(container.method_5434(1, 2).method_7960());
        assertTrue(container.method_5434(0, 0).method_7960());
        assertEquals("1 minecraft:torch", container.method_5434(0, 1).toString());
        assertEquals("3 minecraft:torch", belt[0].toString());
        assertEquals("3 minecraft:torch", container.method_5434(0, 10).toString());
        assertTrue(belt[0].method_7960());
        assertEquals(2, writes.size());
        assertTrue(container.method_5441(0).method_7960());
        assertEquals(2, writes.size());
        container.method_5438(0).method_7939(9);
        assertTrue(belt[0].method_7960());
    }
}
