/*
 * Exposes the belt config through BeltRuleConfigSnapshot. Each method reads its setting anew
 * through get, so the list settings reflect whatever the server config buffer currently resolves
 * to, while enableBeltSlot and enableTotem always return true.
 */
package net.beldavel.beltslot.platform.config;

import java.util.List;

import net.beldavel.beltslot.common.api.BeltRuleConfigSnapshot;

public final class NeoForge121xRuleConfigSource implements BeltRuleConfigSnapshot {
    @Override
    public boolean enableBeltSlot() {
        return NeoForge121xBeltConfig.ENABLE_BELT_SLOT.get().booleanValue();
    }

    @Override
    public boolean enableTotem() {
        return NeoForge121xBeltConfig.ENABLE_TOTEM.get().booleanValue();
    }

    @Override
    public List<String> allowedItems() {
        return asStrings(NeoForge121xBeltConfig.ALLOWED_ITEMS.get());
    }

    @Override
    public List<String> allowedTags() {
        return asStrings(NeoForge121xBeltConfig.ALLOWED_TAGS.get());
    }

    @Override
    public List<String> deniedItems() {
        return asStrings(NeoForge121xBeltConfig.DENIED_ITEMS.get());
    }

    @Override
    public List<String> deniedTags() {
        return asStrings(NeoForge121xBeltConfig.DENIED_TAGS.get());
    }

    /**
     * Builds a new list on every call with Stream.toList, which is unmodifiable; a null element
     * would become the string "null" through String.valueOf.
     */
    private static List<String> asStrings(List<? extends String> rawValues) {
        return rawValues.stream().map(String::valueOf).toList();
    }
}
