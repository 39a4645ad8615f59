// Stand-in for Minecraft's ItemStack: an item and a count (no components).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    /** CODEC: {"id": ..., "count": ...}; an unknown id reads as the empty stack. */
    public static final Codec<class_1799> field_24671 = Codec.of(stack -> {
        Map<String, Object> tree = new LinkedHashMap<>();
        tree.put("id", stack.item.toString());
        tree.put("count", stack.count);
        return tree;
    }, tree -> {
        // Minecraft's codec instead fails on an unknown id or an empty stack and reads components;
        // a missing count, which Minecraft takes as 1, throws here.
        Map<?, ?> map = (Map<?, ?>) tree;
        return of(String.valueOf(map.get("id")), ((Number) map.get("count")).intValue());
    });

    /** OPTIONAL_PACKET_CODEC: the count, then the item id when the count is above zero. */
    public static final class_9139<class_9129, class_1799> field_49268 = class_9139.method_56437((buf, stack) -> {
        // The id goes as a string with no components, whereas Minecraft writes the item's raw
        // registry id and then the component changes.
        buf.method_10804(stack.method_7960() ? 0 : stack.count);
        if (!stack.method_7960()) {
            buf.method_10814(stack.item.toString());
        }
    }, buf -> {
        int count = buf.method_10816();
        return count <= 0 ? field_8037 : of(buf.method_19772(), count);
    });

    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? class_1802.field_8162 : item.method_8389();
        this.count = count;
    }

    private static class_1799 of(String id, int count) {
        class_2960 itemId = class_2960.method_12829(id);
        class_1792 item = itemId == null ? null : class_7923.field_41178.method_63535(itemId);
        return item == null ? field_8037 : new class_1799(item, count);
    }

    /** isEmpty */
    public boolean method_7960() {
        return this == field_8037 || item == class_1802.field_8162 || count <= 0;
    }

    /** copy */
    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count);
    }

    /** copyWithCount */
    public class_1799 method_46651(int newCount) {
        return method_7960() ? field_8037 : new class_1799(item, newCount);
    }

    /** getItem */
    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    /** getCount */
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /** setCount */
    public void method_7939(int count) {
        this.count = count;
    }

    /** split: takes up to amount off this stack into a new one. */
    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 split = method_46651(taken);
        method_7934(taken);
        return split;
    }

    /** increment */
    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    /** decrement */
    public void method_7934(int amount) {
        method_7933(-amount);
    }

    /** decrementUnlessCreative */
    public void method_57008(int amount, class_1309 entity) {
        if (!(entity instanceof class_1657 player) || !player.method_31549().field_7477) {
            method_7934(amount);
        }
    }

    /** getMaxCount */
    public int method_7914() {
        return method_7909().maxCount();
    }

    /** isIn */
    public boolean method_31573(class_6862<class_1792> tag) {
        return class_7923.field_41178.isInTag(method_7909(), tag.id());
    }

    /** areEqual: same item and the same count. */
    public static boolean method_7973(class_1799 left, class_1799 right) {
        return left == right || (left.method_7947() == right.method_7947() && method_7984(left, right));
    }

    /** areItemsEqual */
    public static boolean method_7984(class_1799 left, class_1799 right) {
        return left.method_7909() == right.method_7909();
    }

    /** use */
    public class_1269 method_7913(class_1937 world, class_1657 user, class_1268 hand) {
        return method_7909().method_7836(world, user, hand);
    }

    /** getMaxUseTime */
    public int method_7935(class_1309 user) {
        return method_7909().method_7881(this, user);
    }

    /** finishUsing */
    public class_1799 method_7910(class_1937 world, class_1309 user) {
        return method_7909().method_7861(this, world, user);
    }

    /** onStoppedUsing */
    public void method_7930(class_1937 world, class_1309 user, int remainingUseTicks) {
        method_7909().method_7840(this, world, user, remainingUseTicks);
    }

    /** toNbt */
    public class_2520 method_57358(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        // An empty stack is written as air here; Minecraft refuses to encode an empty stack.
        nbt.method_10582("id", item.toString());
        nbt.method_10569("count", count);
        return nbt;
    }

    /** fromNbtOrEmpty */
    public static class_1799 method_57359(class_7225.class_7874 registries, class_2487 nbt) {
        return nbt.method_33133() ? field_8037 : of(nbt.method_10558("id"), nbt.method_10550("count"));
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + item;
    }
}
