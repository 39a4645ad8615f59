// Stand-in for Minecraft's MinecraftClient: the one client of the stand-in game, its world, player,
// screen and tick (packets in, the use key check, entity ticks, Fabric's end tick).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class class_310 implements Executor {
    private static class_310 instance;
    /** player */
    public class_746 field_1724;
    /** world */
    public class_638 field_1687;
    /** currentScreen */
    public class_437 field_1755;
    /** options */
    public final class_315 field_1690 = new class_315();
    /** textRenderer */
    public final class_327 field_1772 = new class_327();
    /** worldRenderer */
    public final class_761 field_1769 = new class_761();
    /** interactionManager */
    public final class_636 field_1761 = new class_636();
    private final class_1041 window = new class_1041(400, 240);
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    private class_634 networkHandler;

    public class_310() {
        instance = this;
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** getNetworkHandler */
    public class_634 method_1562() {
        return networkHandler;
    }

    /** isPaused */
    public boolean method_1493() {
        // Never paused; vanilla pauses singleplayer behind a pausing screen.
        return false;
    }

    /** getWindow */
    public class_1041 method_22683() {
        return window;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** setScreen */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) {
            field_1755.method_25432();
        }
        field_1755 = screen;
        // A null screen stays null; vanilla opens the title screen when no world is loaded.
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    /** Joins a server: the world and player arrive first, then Fabric's JOIN fires. */
    public void join(class_3244 connection, class_638 world, class_746 player) {
        networkHandler = new class_634(connection);
        setWorld(world, player);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(networkHandler, ClientPlayNetworking::send, this);
    }

    /** A new world or a new player object after respawn or a change of dimension. */
    public void setWorld(class_638 world, class_746 player) {
        field_1687 = world;
        field_1724 = player;
        world.method_8649(player);
    }

    /** Leaves the server: Fabric's DISCONNECT fires while the connection is still there. */
    public void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(networkHandler, this);
        method_1507(null);
        networkHandler = null;
        field_1724 = null;
        field_1687 = null;
        tasks.clear();
    }

    /** Handles the payload packets that arrived and the tasks they queued; false when there were none. */
    public boolean processNetwork() {
        boolean worked = false;
        while (networkHandler != null && !networkHandler.connection().sent.isEmpty()) {
            ClientPlayNetworking.receive(this, networkHandler.connection().sent.poll());
            worked = true;
        }
        while (!tasks.isEmpty()) {
            tasks.poll().run();
            worked = true;
        }
        return worked;
    }

    /** tick */
    public void method_1574() {
        processNetwork();
        // The use (right mouse) key of the stand-in is never held, so an item in use is let go.
        if (field_1724 != null && field_1724.method_6115()) {
            field_1761.method_2897(field_1724);
        }
        if (field_1687 != null) {
            field_1687.tickEntities();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
