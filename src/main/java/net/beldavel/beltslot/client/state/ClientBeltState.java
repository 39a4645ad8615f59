/*
 * Keeps a client-side cache of belt stacks per entity id in a concurrent map. Empty stacks are
 * removed rather than stored, so a missing id means empty, and both get and remove return
 * class_1799.field_8037 in that case. applyServerSnapshot is how server updates reach the cache.
 */
package net.beldavel.beltslot.client.state;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1657;
import net.minecraft.class_1799;

public final class ClientBeltState {

    private static final Map<Integer, class_1799> BELT_STACKS = new ConcurrentHashMap<>();

    private ClientBeltState() {
    }

    /**
     * Returns the stack held before the update (field_8037 if there was none), and stores the
     * result of method_7972() rather than the incoming stack itself.
     */
    static class_1799 applyServerSnapshot(int entityId, class_1799 stack) {
        class_1799 previous = get(entityId);
        if (stack.method_7960()) {
            BELT_STACKS.remove(entityId);
        } else {
            BELT_STACKS.put(entityId, stack.method_7972());
        }
        return previous;
    }

    public static class_1799 get(class_1657 player) {
        return get(player.method_5628());
    }

    public static class_1799 get(int entityId) {
        return BELT_STACKS.getOrDefault(entityId, class_1799.field_8037);
    }

    public static void clear() {
        BELT_STACKS.clear();
    }

    public static class_1799 remove(int entityId) {
        class_1799 removed = BELT_STACKS.remove(entityId);
        return removed == null ? class_1799.field_8037 : removed;
    }
}
