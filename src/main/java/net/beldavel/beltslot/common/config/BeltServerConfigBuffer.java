/*
 * Holds an optional config sent by the server in one static volatile field, and resolve hands back
 * a value from it when present, otherwise the caller's local value. Both apply and clear raise a
 * revision counter, so a caller that stores revision() can tell by comparing it that the config
 * was swapped or dropped.
 */
package net.beldavel.beltslot.common.config;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

public final class BeltServerConfigBuffer {
    private static volatile BeltConfigData serverConfig;
    private static final AtomicLong REVISION = new AtomicLong();

    private BeltServerConfigBuffer() {
    }

    public static void apply(BeltConfigData config) {
        serverConfig = Objects.requireNonNull(config, "config");
        REVISION.incrementAndGet();
    }

    public static void clear() {
        serverConfig = null;
        REVISION.incrementAndGet();
    }

    public static boolean isActive() {
        return serverConfig != null;
    }

    public static long revision() {
        return REVISION.get();
    }

    public static <T> T resolve(T localValue, Function<BeltConfigData, T> selector) {
        // The field is read once into a local, so a clear on another thread cannot null it between
        // the null check and the selector call.
        BeltConfigData current = serverConfig;
        return current == null ? localValue : selector.apply(current);
    }
}
