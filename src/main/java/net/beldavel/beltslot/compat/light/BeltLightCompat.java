package net.beldavel.beltslot.compat.light;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import net.beldavel.beltslot.bootstrap.NeoForge121xEntrypoint;

/**
 * Chooses the best available light bridge for the installed version at runtime.
 *
 * Strategy:
 * - If {@code net.beldavel.beltslot.compat.dynamiclights.DynamicLightsBridge} can be loaded and
 *   provides a bridge, use it
 * - Otherwise, fall back to {@link VanillaLightBlockBridge}
 */
public final class BeltLightCompat {

    /**
     * Returned until bootstrap runs and whenever the optional bridge cannot be created, so callers
     * never see a null bridge.
     */
    private static final BeltLightBridge VANILLA_FALLBACK_BRIDGE = new VanillaLightBlockBridge();
    private static final AtomicBoolean BOOTSTRAPPED = new AtomicBoolean(false);

    private static volatile BeltLightBridge bridge = VANILLA_FALLBACK_BRIDGE;

    private BeltLightCompat() {
    }

    public static void bootstrap() {
        // Only the first caller creates the bridge; later or concurrent calls return at once, even
        // if creation is still running on another thread.
        if (!BOOTSTRAPPED.compareAndSet(false, true)) {
            return;
        }

        bridge = createBridge();
    }

    public static BeltLightBridge bridge() {
        // Lazy bootstrap lets callers use the bridge without an explicit startup call; a racing
        // caller may briefly get the vanilla fallback.
        if (!BOOTSTRAPPED.get()) {
            bootstrap();
        }
        return bridge;
    }

    private static BeltLightBridge createBridge() {
        try {
            // Loaded by name so this class has no compile-time link to the optional bridge and
            // works when it is absent.
            Class<?> bridgeClass = Class.forName("net.beldavel.beltslot.compat.dynamiclights.DynamicLightsBridge");
            Method createMethod = bridgeClass.getDeclaredMethod("createIfSupported");

            // Static factory invoked with no instance; any result that is not a BeltLightBridge,
            // including null, means no supported API.
            Object created = createMethod.invoke(null);
            if (created instanceof BeltLightBridge lightBridge) {
                NeoForge121xEntrypoint.LOGGER.info("Dynamic lights bridge enabled: {}", created.getClass().getSimpleName());
                return lightBridge;
            }

            NeoForge121xEntrypoint.LOGGER.info(
                    "No compatible dynamic lights API detected; using vanilla light-block bridge."
            );
            return VANILLA_FALLBACK_BRIDGE;

        } catch (Throwable throwable) {
            // For missing mods this should usually be "ClassNotFoundException".
            // Keep this visible in logs, but do not crash gameplay.
            NeoForge121xEntrypoint.LOGGER.warn("Failed to initialize dynamic lights bridge; using vanilla light-block bridge.", throwable);
            // Throwable also covers linkage errors from a partly present dependency, so any
            // failure falls back instead of crashing.
            return VANILLA_FALLBACK_BRIDGE;
        }
    }
}
