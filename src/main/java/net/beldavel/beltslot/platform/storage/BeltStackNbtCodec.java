/*
 * Converts the belt's item stack to and from an NBT compound that holds the saved stack under
 * STACK_KEY and its count under COUNT_KEY. Both read and write clamp the count to between 1 and
 * the smaller of the stack's max size and 64, so a stack passed through them stays in that range.
 * Missing, empty or non-compound stack data gives the empty stack on read and an empty compound on
 * write.
 */
package net.beldavel.beltslot.platform.storage;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_3532;
import net.minecraft.class_7225;

public final class BeltStackNbtCodec {
    public static final String ROOT_KEY = "beltslot";

    public static final String STACK_KEY = "stack";
    public static final String COUNT_KEY = "count";

    private BeltStackNbtCodec() {
    }

    public static class_1799 read(class_7225.class_7874 lookupProvider, class_2487 beltTag) {
        // NBT type 10 is a compound tag
        if (beltTag.method_10573(STACK_KEY, 10)) {
            class_1799 stack = class_1799.method_57359(lookupProvider, beltTag.method_10562(STACK_KEY));
            if (stack.method_7960()) {
                return class_1799.field_8037;
            }

            // Example: a stored count of 100 on an item whose max is 16 becomes 16, and a stored
            // count of 0 becomes 1.
            int maxCount = Math.min(stack.method_7914(), 64);
            // NBT type 3 is an int tag
            int count = beltTag.method_10573(COUNT_KEY, 3) ? beltTag.method_10550(COUNT_KEY) : stack.method_7947();
            stack.method_7939(class_3532.method_15340(count, 1, maxCount));
            return stack;
        }

        return class_1799.field_8037;
    }

    public static class_2487 write(class_7225.class_7874 lookupProvider, class_1799 stack) {
        class_2487 beltTag = new class_2487();
        if (!stack.method_7960()) {
            class_1799 sanitized = stack.method_7972();
            int maxCount = Math.min(sanitized.method_7914(), 64);
            sanitized.method_7939(class_3532.method_15340(sanitized.method_7947(), 1, maxCount));

            class_2520 savedTag = sanitized.method_57358(lookupProvider);
            if (!(savedTag instanceof class_2487 savedCompound)) {
                return beltTag;
            }

            beltTag.method_10566(STACK_KEY, savedCompound);
            beltTag.method_10569(COUNT_KEY, sanitized.method_7947());
        }
        return beltTag;
    }
}
