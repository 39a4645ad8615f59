/*
 * Adapts the Forge config to the `BeltRuleConfigSnapshot` interface. Nothing is cached: each
 * accessor calls `get()` on the matching `Forge1201BeltConfig` value whenever it is asked. Unlike
 * the light resolver, no exception from `get()` is caught here.
 */
package net.beldavel.beltslot.platform.config;

import java.util.List;

import net.beldavel.beltslot.common.api.BeltRuleConfigSnapshot;

public final class Forge1201RuleConfigSource implements BeltRuleConfigSnapshot {
    @Override
    public boolean enableBeltSlot() {
        return Forge1201BeltConfig.ENABLE_BELT_SLOT.get();
    }

    @Override
    public boolean enableTotem() {
        return Forge1201BeltConfig.ENABLE_TOTEM.get();
    }

    @Override
    public List<String> allowedItems() {
        return asStrings(Forge1201BeltConfig.ALLOWED_ITEMS.get());
    }

    @Override
    public List<String> allowedTags() {
        return asStrings(Forge1201BeltConfig.ALLOWED_TAGS.get());
    }

    @Override
    public List<String> deniedItems() {
        return asStrings(Forge1201BeltConfig.DENIED_ITEMS.get());
    }

    @Override
    public List<String> deniedTags() {
        return asStrings(Forge1201BeltConfig.DENIED_TAGS.get());
    }

    private static List<String> asStrings(List<? extends String> rawValues) {
        // Copies the wildcard-typed list into a `List<String>`. `toList()` returns an unmodifiable
        // list, and `String.valueOf` turns a null element into the text `null`.
        return rawValues.stream().map(String::valueOf).toList();
    }
}
