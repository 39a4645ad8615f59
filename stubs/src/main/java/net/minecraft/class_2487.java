// Stand-in for Minecraft's NbtCompound: named NBT elements.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    @Override
    public byte method_10711() {
        return 10;
    }

    /** contains(key, type) */
    public boolean method_10573(String key, int type) {
        // Only an exact type number matches, so 99 gives false here; vanilla treats 99 as any
        // numeric element.
        class_2520 element = entries.get(key);
        return element != null && element.method_10711() == type;
    }

    /** getCompound: an empty compound when absent. */
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    /** getInt: 0 when absent. */
    public int method_10550(String key) {
        return entries.get(key) instanceof class_2497 value ? value.value() : 0;
    }

    /** getString: "" when absent. */
    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 value ? value.value() : "";
    }

    /** put */
    public class_2520 method_10566(String key, class_2520 element) {
        return entries.put(key, element);
    }

    /** putInt */
    public void method_10569(String key, int value) {
        entries.put(key, new class_2497(value));
    }

    /** putString */
    public void method_10582(String key, String value) {
        entries.put(key, new class_2519(value));
    }

    /** isEmpty */
    public boolean method_33133() {
        return entries.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2487 compound && compound.entries.equals(entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
