/*
 * Adapts the platform-independent rule engine to the game's stack type. STACK_OPS forwards each
 * BeltStackOps call one-to-one to a single method of the stack class. RULE_ENGINE pairs STACK_OPS
 * with an item lookup, and CONFIG serves the rule settings.
 */
package net.beldavel.beltslot.gameplay.rules;

import net.beldavel.beltslot.common.api.BeltRuleConfigSnapshot;
import net.beldavel.beltslot.common.api.BeltStackOps;
import net.beldavel.beltslot.common.core.BeltRuleEngine;
import net.beldavel.beltslot.platform.config.NeoForge121xRuleConfigSource;
import net.beldavel.beltslot.platform.registry.NeoForge121xItemLookup;
import net.minecraft.class_1799;

/**
 * Shared singletons that bind the common rule engine to ItemStack and the live config.
 */
public final class NeoForge121xBeltRuleContext {
    /**
     * Holds no state, so one instance is shared by every caller. empty() hands back the same
     * static instance on each call, not a fresh stack.
     */
    public static final BeltStackOps<class_1799> STACK_OPS = new BeltStackOps<>() {
        @Override
        public class_1799 empty() {
            return class_1799.field_8037;
        }

        @Override
        public class_1799 copy(class_1799 stack) {
            return stack.method_7972();
        }

        @Override
        public boolean isEmpty(class_1799 stack) {
            return stack.method_7960();
        }

        @Override
        public int getCount(class_1799 stack) {
            return stack.method_7947();
        }

        @Override
        public void setCount(class_1799 stack, int count) {
            stack.method_7939(count);
        }

        @Override
        public int getMaxStackSize(class_1799 stack) {
            return stack.method_7914();
        }

        @Override
        public boolean isSame(class_1799 left, class_1799 right) {
            // Compares item, components and count, so a change of count counts as a change.
            return class_1799.method_7973(left, right);
        }
    };

    public static final BeltRuleConfigSnapshot CONFIG = new NeoForge121xRuleConfigSource();
    /**
     * Static fields are initialised in declaration order, so this line relies on STACK_OPS being
     * declared and assigned above it.
     */
    public static final BeltRuleEngine<class_1799> RULE_ENGINE = new BeltRuleEngine<>(STACK_OPS, new NeoForge121xItemLookup());

    private NeoForge121xBeltRuleContext() {
    }
}
