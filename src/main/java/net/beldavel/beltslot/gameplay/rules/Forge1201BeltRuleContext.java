package net.beldavel.beltslot.gameplay.rules;

import net.beldavel.beltslot.common.api.BeltRuleConfigSnapshot;
import net.beldavel.beltslot.common.api.BeltStackOps;
import net.beldavel.beltslot.common.core.BeltRuleEngine;
import net.beldavel.beltslot.platform.config.Forge1201RuleConfigSource;
import net.beldavel.beltslot.platform.registry.Forge1201ItemLookup;
import net.minecraft.world.item.ItemStack;

/**
 * Shared singletons that bind the common rule engine to ItemStack and the live Forge config.
 */
public final class Forge1201BeltRuleContext {
    public static final BeltStackOps<ItemStack> STACK_OPS = new BeltStackOps<>() {
        @Override
        public ItemStack empty() {
            // Returns the shared empty-stack constant rather than a new instance.
            return ItemStack.f_41583_;
        }

        @Override
        public ItemStack copy(ItemStack stack) {
            return stack.m_41777_();
        }

        @Override
        public boolean isEmpty(ItemStack stack) {
            return stack.m_41619_();
        }

        @Override
        public int getCount(ItemStack stack) {
            return stack.m_41613_();
        }

        @Override
        public void setCount(ItemStack stack, int count) {
            stack.m_41764_(count);
        }

        @Override
        public int getMaxStackSize(ItemStack stack) {
            return stack.m_41741_();
        }

        @Override
        public boolean isSame(ItemStack left, ItemStack right) {
            // Compares item and tag data only, so stacks that differ just in count count as the
            // same.
            return ItemStack.m_41728_(left, right);
        }
    };

    /**
     * Reads config values on every call, so rule checks follow config changes without rebuilding
     * the engine.
     */
    public static final BeltRuleConfigSnapshot CONFIG = new Forge1201RuleConfigSource();
    public static final BeltRuleEngine<ItemStack> RULE_ENGINE = new BeltRuleEngine<>(STACK_OPS, new Forge1201ItemLookup());

    private Forge1201BeltRuleContext() {
    }
}
