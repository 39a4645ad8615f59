// Stand-in for Fabric API's ScreenEvents: AFTER_INIT, and a per-screen afterBackground event that a
// screen's init starts afresh.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = EventFactory.createArrayBacked(AfterInit.class, listeners -> (client, screen, scaledWidth, scaledHeight) -> {
        for (AfterInit listener : listeners) {
            listener.afterInit(client, screen, scaledWidth, scaledHeight);
        }
    });
    private static final Map<class_437, Event<AfterBackground>> AFTER_BACKGROUND = new WeakHashMap<>();

    private ScreenEvents() {
    }

    public static Event<AfterBackground> afterBackground(class_437 screen) {
        // Makes the event on first request even before init; Fabric throws IllegalStateException
        // for a screen whose events init has not set up.
        return AFTER_BACKGROUND.computeIfAbsent(screen, key -> EventFactory.createArrayBacked(AfterBackground.class, listeners -> (current, drawContext, mouseX, mouseY, tickDelta) -> {
            for (AfterBackground listener : listeners) {
                listener.afterBackground(current, drawContext, mouseX, mouseY, tickDelta);
            }
        }));
    }

    /** Drops a screen's per-screen listeners; called by the stand-in screen before it is initialised. */
    public static void clear(class_437 screen) {
        AFTER_BACKGROUND.remove(screen);
    }

    @FunctionalInterface
    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }

    @FunctionalInterface
    public interface AfterBackground {
        void afterBackground(class_437 screen, class_332 drawContext, int mouseX, int mouseY, float tickDelta);
    }
}
