package net.beldavel.beltslot.client.state;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_310;

/**
 * Records which entity ids the server reports as using a belt item, together with the stack, and
 * mirrors that state onto the matching class_1309 in the client world by starting or stopping use
 * with class_1268.field_5808.
 */
public final class ClientBeltUseState {

    private static final Map<Integer, class_1799> ACTIVE = new ConcurrentHashMap<>();

    private ClientBeltUseState() {
    }

    public static void apply(int entityId, boolean active, class_1799 stack) {
        // A null or empty stack counts as inactive even when active is true.
        if (!active || stack == null || stack.method_7960()) {
            ACTIVE.remove(entityId);
            syncConfirmedUseState(entityId, false);
        } else {
            ACTIVE.put(entityId, stack.method_7972());
            syncConfirmedUseState(entityId, true);
        }
    }

    public static class_1799 get(int entityId) {
        return ACTIVE.getOrDefault(entityId, class_1799.field_8037);
    }

    public static boolean isActive(int entityId) {
        return ACTIVE.containsKey(entityId);
    }

    public static void clear() {
        ACTIVE.clear();
    }

    /**
     * Does nothing when there is no client world or the id is not a class_1309. Use starts again
     * only if the entity is not already using field_5808 with a non-empty method_6030() stack, so
     * use already in progress is not restarted. Use stops only when it is on field_5808, so use
     * with another class_1268 value is left alone.
     */
    private static void syncConfirmedUseState(int entityId, boolean active) {
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1687 == null) {
            return;
        }

        class_1297 entity = minecraft.field_1687.method_8469(entityId);
        if (!(entity instanceof class_1309 living)) {
            return;
        }

        if (active) {
            if (!living.method_6115() || living.method_6058() != class_1268.field_5808 || living.method_6030().method_7960()) {
                living.method_6019(class_1268.field_5808);
            }
        } else if (living.method_6115() && living.method_6058() == class_1268.field_5808) {
            living.method_6021();
        }
    }
}
