// Stand-in for Minecraft's Item: max stack size and vanilla's use flow in small (use starts using
// the hand, the use time counts down in the living tick, finishUsing gives the result).
package net.minecraft;

public class class_1792 implements class_1935 {
    public enum UseKind { NONE, EAT, DRINK, SPYGLASS }

    private final int maxCount;
    private final UseKind useKind;
    private final int useTicks;
    private final String remainder;

    public class_1792(int maxCount, UseKind useKind, int useTicks, String remainder) {
        this.maxCount = maxCount;
        this.useKind = useKind;
        this.useTicks = useTicks;
        this.remainder = remainder;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public int maxCount() {
        return maxCount;
    }

    /** use: an item with a use time starts being used in that hand. */
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (useTicks <= 0) {
            return class_1269.field_5811;
        }
        user.method_6019(hand);
        return class_1269.field_21466;
    }

    /** getMaxUseTime */
    public int method_7881(class_1799 stack, class_1309 user) {
        return useTicks;
    }

    /** finishUsing: food and drink take one; a drink leaves its bottle. */
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        if (useKind != UseKind.EAT && useKind != UseKind.DRINK) {
            return stack;
        }
        stack.method_57008(1, user);
        if (remainder == null) {
            return stack;
        }
        class_1799 rest = new class_1799(class_7923.field_41178.method_63535(class_2960.method_12829(remainder)));
        if (stack.method_7960()) {
            return rest;
        }
        if (user instanceof class_1657 player) {
            player.method_31548().method_7398(rest);
        }
        return stack;
    }

    /** onStoppedUsing */
    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        return useKind == UseKind.SPYGLASS;
    }

    protected String translationPrefix() {
        return "item";
    }

    /** getName */
    public class_2561 method_63680() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return class_2561.method_43471(translationPrefix() + "." + id.method_12836() + "." + id.method_12832());
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }
}
