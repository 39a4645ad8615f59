/*
 * Static entry points that pass each belt check (enabled, may equip, sanitize) to the shared rule
 * engine, together with the shared config, both held by NeoForge1205xBeltRuleContext.
 */
package net.beldavel.beltslot.gameplay.rules;

import net.minecraft.world.item.ItemStack;

public final class NeoForge1205xBeltRules {
    private NeoForge1205xBeltRules() {
    }

    public static boolean isEnabled() {
        return NeoForge1205xBeltRuleContext.RULE_ENGINE.isEnabled(NeoForge1205xBeltRuleContext.CONFIG);
    }

    public static boolean canEquipInBelt(ItemStack stack) {
        return NeoForge1205xBeltRuleContext.RULE_ENGINE.canEquipInBelt(stack, NeoForge1205xBeltRuleContext.CONFIG);
    }

    public static ItemStack sanitize(ItemStack stack) {
        return NeoForge1205xBeltRuleContext.RULE_ENGINE.sanitize(stack, NeoForge1205xBeltRuleContext.CONFIG);
    }
}
