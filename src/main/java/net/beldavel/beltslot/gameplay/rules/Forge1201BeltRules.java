/*
 * Static entry points that pass each belt rule question (whether the slot is enabled, whether a
 * stack can be equipped, and sanitizing a stack) to `Forge1201BeltRuleContext.RULE_ENGINE`,
 * together with that context's `CONFIG`.
 */
package net.beldavel.beltslot.gameplay.rules;

import net.minecraft.world.item.ItemStack;

public final class Forge1201BeltRules {
    private Forge1201BeltRules() {
    }

    public static boolean isEnabled() {
        return Forge1201BeltRuleContext.RULE_ENGINE.isEnabled(Forge1201BeltRuleContext.CONFIG);
    }

    public static boolean canEquipInBelt(ItemStack stack) {
        return Forge1201BeltRuleContext.RULE_ENGINE.canEquipInBelt(stack, Forge1201BeltRuleContext.CONFIG);
    }

    public static ItemStack sanitize(ItemStack stack) {
        return Forge1201BeltRuleContext.RULE_ENGINE.sanitize(stack, Forge1201BeltRuleContext.CONFIG);
    }
}
