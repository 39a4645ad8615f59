/*
 * Turns presses of the belt key into START/RELEASE sessions sent to the server. On each tick,
 * START is sent on a fresh press while eligible. RELEASE is sent after the key has been up for two
 * consecutive ticks, or at once if eligibility is lost while the key is held. awaitingKeyRelease
 * blocks a new START until the key has been seen up. reset clears the state without sending
 * anything, while cancel also sends RELEASE for an open session.
 */
package net.beldavel.beltslot.client.use;

import net.beldavel.beltslot.platform.network.NeoForge121xNetworking;
import net.beldavel.beltslot.platform.network.packet.c2s.UseBeltItemC2SPacket;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_746;

public final class BeltUseClientController {

    private static final class_304.class_11900 BELT_CATEGORY = new class_304.class_11900(
            class_2960.method_43902("minecraft", "beltslot")
    );
    // Defaults to the V key (GLFW key code 86); can be changed in Controls.
    public static final class_304 USE_BELT_KEY = new class_304(
            "key.beltslot.use_belt",
            class_3675.class_307.field_1668,
            86,
            BELT_CATEGORY
    );

    /**
     * sessionStarted is true from START until RELEASE; keyUpTicks counts consecutive key-up ticks
     * while a session is open.
     */
    private static boolean sessionStarted;
    private static boolean awaitingKeyRelease;
    private static int keyUpTicks;

    private BeltUseClientController() {
    }

    public static void tick(class_310 minecraft) {
        class_746 player = minecraft.field_1724;
        boolean eligible = player != null
                && minecraft.field_1755 == null
                && !minecraft.method_1493();

        boolean down = USE_BELT_KEY.method_1434();
        if (!down) {
            if (sessionStarted) {
                // Debounce: one up tick only moves keyUpTicks to 1, and a down tick resets it to
                // 0, so a one-tick flicker does not end the session. RELEASE goes out on the
                // second consecutive up tick.
                keyUpTicks++;
                if (keyUpTicks >= 2) {
                    NeoForge121xNetworking.sendToServer(new UseBeltItemC2SPacket(UseBeltItemC2SPacket.Action.RELEASE));
                    sessionStarted = false;
                    // Also requires the next tick to see the key up before a new START can happen.
                    awaitingKeyRelease = true;
                }
            } else if (awaitingKeyRelease) {
                // Key has been released, re-arm for next press.
                awaitingKeyRelease = false;
            }
            return;
        }

        keyUpTicks = 0;
        // While ineligible with the key held, any session is ended, and the key must be released
        // before a new START, so pressing while a screen is open never starts use when the screen
        // closes.
        if (!eligible) {
            if (sessionStarted) {
                NeoForge121xNetworking.sendToServer(new UseBeltItemC2SPacket(UseBeltItemC2SPacket.Action.RELEASE));
                sessionStarted = false;
            }
            awaitingKeyRelease = true;
            return;
        }

        if (awaitingKeyRelease || sessionStarted) {
            return;
        }

        NeoForge121xNetworking.sendToServer(new UseBeltItemC2SPacket(UseBeltItemC2SPacket.Action.START));
        sessionStarted = true;
    }

    public static void reset() {
        sessionStarted = false;
        awaitingKeyRelease = false;
        keyUpTicks = 0;
    }

    public static void cancel(class_310 minecraft) {
        if (sessionStarted) {
            try {
                NeoForge121xNetworking.sendToServer(new UseBeltItemC2SPacket(UseBeltItemC2SPacket.Action.RELEASE));
            } catch (RuntimeException ignored) {
                // Never crash the tick loop due to cleanup-time packet failures.
            }
        }
        sessionStarted = false;
        // A key still held during cancel must be released before the next START.
        awaitingKeyRelease = USE_BELT_KEY.method_1434();
        keyUpTicks = 0;
    }

}
