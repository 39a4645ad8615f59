/*
 * Forwards each belt rule query to the shared RULE_ENGINE, always passing the shared CONFIG, so
 * callers never deal with either one directly.
 */
package net.beldavel.beltslot.gameplay.rules;

/**
 * Stable runtime facade for belt rule policy.
 */
public final class NeoForge121xBeltRules {
    private NeoForge121xBeltRules() {
    }

    public static boolean isEnabled() {
        return NeoForge121xBeltRuleContext.RULE_ENGINE.isEnabled(NeoForge121xBeltRuleContext.CONFIG);
    }

    public static boolean canEquipInBelt(net.minecraft.class_1799 stack) {
        return NeoForge121xBeltRuleContext.RULE_ENGINE.canEquipInBelt(stack, NeoForge121xBeltRuleContext.CONFIG);
    }

    /**
     * Returns whatever the engine's sanitize yields for this stack under CONFIG.
     */
    public static net.minecraft.class_1799 sanitize(net.minecraft.class_1799 stack) {
        return NeoForge121xBeltRuleContext.RULE_ENGINE.sanitize(stack, NeoForge121xBeltRuleContext.CONFIG);
    }
}
