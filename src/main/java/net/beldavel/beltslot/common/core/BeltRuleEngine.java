/*
 * Decides whether a stack may sit in the belt and trims it to fit. canEquipInBelt checks the
 * master switch, then the deny lists, then the allow lists, each by item id before tags. sanitize
 * returns an empty stack for anything refused, otherwise a copy with its count clamped to between
 * 1 and the smaller of the item's max stack size and 64.
 */
package net.beldavel.beltslot.common.core;

import java.util.List;
import java.util.Objects;

import net.beldavel.beltslot.common.api.BeltItemLookup;
import net.beldavel.beltslot.common.api.BeltRuleConfigSnapshot;
import net.beldavel.beltslot.common.api.BeltStackOps;

public final class BeltRuleEngine<S> {
    /**
     * Caps belt stacks at 64 even when the stack reports a larger max stack size.
     */
    private static final int BELT_MAX_STACK = 64;
    private static final String TOTEM_ID = "minecraft:totem_of_undying";

    private final BeltStackOps<S> stackOps;
    private final BeltItemLookup<S> itemLookup;

    public BeltRuleEngine(BeltStackOps<S> stackOps, BeltItemLookup<S> itemLookup) {
        this.stackOps = Objects.requireNonNull(stackOps, "stackOps");
        this.itemLookup = Objects.requireNonNull(itemLookup, "itemLookup");
    }

    public boolean isEnabled(BeltRuleConfigSnapshot config) {
        return config.enableBeltSlot();
    }

    /**
     * Deny is checked first, so an item that is both denied and allowed is refused.
     */
    public boolean canEquipInBelt(S stack, BeltRuleConfigSnapshot config) {
        if (!isEnabled(config) || stackOps.isEmpty(stack)) {
            return false;
        }
        if (isDenied(stack, config)) {
            return false;
        }
        return isAllowed(stack, config);
    }

    public S sanitize(S stack, BeltRuleConfigSnapshot config) {
        if (stackOps.isEmpty(stack) || !canEquipInBelt(stack, config)) {
            return stackOps.empty();
        }
        S sanitized = stackOps.copy(stack);
        // Example: count 100 on an item with max stack size 16 gives maxCount 16 and a stored
        // count of 16; a non-empty stack with count below 1 is raised to 1.
        int maxCount = Math.min(stackOps.getMaxStackSize(sanitized), BELT_MAX_STACK);
        if (maxCount < 1) {
            return stackOps.empty();
        }
        int clamped = clamp(stackOps.getCount(sanitized), 1, maxCount);
        stackOps.setCount(sanitized, clamped);
        return stackOps.isEmpty(sanitized) ? stackOps.empty() : sanitized;
    }

    private boolean isAllowed(S stack, BeltRuleConfigSnapshot config) {
        String itemId = itemLookup.getItemId(stack);
        if (itemId != null && containsId(config.allowedItems(), itemId)) {
            // An item-id match ends the check, so a listed totem is allowed only when enableTotem
            // is set, even if an allowed tag would also match it.
            return !TOTEM_ID.equals(itemId) || config.enableTotem();
        }
        for (String rawTag : config.allowedTags()) {
            String tagId = normalize(rawTag);
            // Null or blank tag entries normalize to "" and are skipped, so they never match.
            if (!tagId.isEmpty() && itemLookup.isInTag(stack, tagId)) {
                return true;
            }
        }
        return false;
    }

    private boolean isDenied(S stack, BeltRuleConfigSnapshot config) {
        String itemId = itemLookup.getItemId(stack);
        if (itemId != null && containsId(config.deniedItems(), itemId)) {
            return true;
        }
        for (String rawTag : config.deniedTags()) {
            String tagId = normalize(rawTag);
            if (!tagId.isEmpty() && itemLookup.isInTag(stack, tagId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean containsId(List<String> values, String id) {
        for (String value : values) {
            // Entries are trimmed before an exact, case-sensitive comparison, and a null entry
            // becomes "" and never matches.
            if (id.equals(normalize(value))) {
                return true;
            }
        }
        return false;
    }

    private static String normalize(String value) {
        return value == null ? "" : value.trim();
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
