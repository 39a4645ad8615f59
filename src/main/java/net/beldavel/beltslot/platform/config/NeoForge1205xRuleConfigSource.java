/*
 * Adapts the NeoForge config values to the platform-neutral rule snapshot interface, reading the
 * current value on every call instead of caching it.
 */
package net.beldavel.beltslot.platform.config;

import java.util.List;

import net.beldavel.beltslot.common.api.BeltRuleConfigSnapshot;

public final class NeoForge1205xRuleConfigSource implements BeltRuleConfigSnapshot {
    @Override
    public boolean enableBeltSlot() {
        return NeoForge1205xBeltConfig.ENABLE_BELT_SLOT.get();
    }

    @Override
    public boolean enableTotem() {
        return NeoForge1205xBeltConfig.ENABLE_TOTEM.get();
    }

    @Override
    public List<String> allowedItems() {
        return asStrings(NeoForge1205xBeltConfig.ALLOWED_ITEMS.get());
    }

    @Override
    public List<String> allowedTags() {
        return asStrings(NeoForge1205xBeltConfig.ALLOWED_TAGS.get());
    }

    @Override
    public List<String> deniedItems() {
        return asStrings(NeoForge1205xBeltConfig.DENIED_ITEMS.get());
    }

    @Override
    public List<String> deniedTags() {
        return asStrings(NeoForge1205xBeltConfig.DENIED_TAGS.get());
    }

    /**
     * Converts the wildcard-typed config list into a List<String>. Stream.toList returns an
     * unmodifiable list, so callers cannot change the result.
     */
    private static List<String> asStrings(List<? extends String> rawValues) {
        return rawValues.stream()
                .map(String::valueOf)
                .toList();
    }
}
