// Stand-in for Minecraft's GameRules: boolean rules by name.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1928 {
    public static final class_4313<class_4310> field_19389 = new class_4313<>("keepInventory");

    private final Map<String, Boolean> values = new HashMap<>();

    /** getBoolean */
    public boolean method_8355(class_4313<class_4310> key) {
        // Unset rules read false; Minecraft's rules have their own defaults, some true.
        return values.getOrDefault(key.name(), false);
    }

    public void set(class_4313<class_4310> key, boolean value) {
        values.put(key.name(), value);
    }

    /** Key */
    public record class_4313<T>(String name) {
    }

    /** BooleanRule */
    public static final class class_4310 {
    }
}
