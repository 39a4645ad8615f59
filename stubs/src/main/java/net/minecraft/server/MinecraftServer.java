// Stand-in for Minecraft's (integrated) MinecraftServer: the three worlds of one world folder, the
// players, who tracks whom, the tick, and saving. It fires the Fabric API events at the moments
// vanilla does.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1542;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7225;

/**
 * Keeps one world per dimension key, the player list, and a map from each tracked player to the
 * players who see it. Joining, disconnecting, respawning and changing world each end in
 * updateTracking. Queued tasks and received payloads run only when processNetwork or tick is
 * called.
 */
public class MinecraftServer implements Executor {
    /**
     * A fixed square on x and z, with height ignored, unlike vanilla, where the tracking distance
     * depends on the entity type and the view distance.
     */
    private static final double TRACKING_RANGE = 128.0D;

    /** What the client side of the stand-in game is told when tracking starts or stops. */
    public interface TrackingListener {
        void startTracking(class_3222 viewer, class_3222 tracked);

        void stopTracking(class_3222 viewer, class_3222 tracked);
    }

    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final class_1928 gameRules = new class_1928();
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    private final class_7225.class_7874 registries = new class_7225.class_7874() {
    };
    private final Map<class_3222, Set<class_3222>> trackers = new LinkedHashMap<>();
    private final TrackingListener trackingListener;

    public MinecraftServer(Path worldFolder, TrackingListener trackingListener) {
        this.trackingListener = trackingListener;
        class_2378.setDataPacks(worldFolder.resolve("datapacks"));
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, new class_26(worldFolder.resolve("data"))));
        worlds.put(class_1937.field_25180, new class_3218(this, class_1937.field_25180, new class_26(worldFolder.resolve("DIM-1/data"))));
        worlds.put(class_1937.field_25181, new class_3218(this, class_1937.field_25181, new class_26(worldFolder.resolve("DIM1/data"))));
    }

    /** getOverworld */
    public class_3218 method_30002() {
        return worlds.get(class_1937.field_25179);
    }

    /** getWorld */
    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public Iterable<class_3218> worlds() {
        return worlds.values();
    }

    /** getPlayerManager */
    public class_3324 method_3760() {
        return playerManager;
    }

    /** getRegistryManager */
    public class_7225.class_7874 method_30611() {
        return registries;
    }

    public class_1928 gameRules() {
        return gameRules;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public Set<class_3222> trackers(class_3222 tracked) {
        return trackers.getOrDefault(tracked, Set.of());
    }

    /** A player's connection is made and they stand in the overworld; JOIN fires in playReady. */
    public class_3222 addPlayer(String name, double x, double y, double z) {
        class_3222 player = new class_3222(method_30002(), name);
        player.method_5826(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()));
        player.method_5814(x, y, z);
        player.field_13987 = new class_3244(player);
        method_30002().method_8649(player);
        playerManager.method_14571().add(player);
        return player;
    }

    public void playReady(class_3222 player) {
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, payload -> ServerPlayNetworking.send(player, payload), this);
        updateTracking();
    }

    public void disconnect(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, this);
        remove(player);
        updateTracking();
    }

    private void remove(class_3222 player) {
        player.method_51469().method_18456().remove(player);
        playerManager.method_14571().remove(player);
        trackers.getOrDefault(player, Set.of()).forEach(viewer -> trackingListener.stopTracking(viewer, player));
        trackers.remove(player);
        trackers.forEach((tracked, viewers) -> {
            if (viewers.remove(player)) {
                trackingListener.stopTracking(player, tracked);
            }
        });
    }

    /** The player dies: without keepInventory their inventory drops where they stand. */
    public void kill(class_3222 player) {
        player.setHealth(0.0F);
        if (!gameRules.method_8355(class_1928.field_19389)) {
            class_1661 inventory = player.method_31548();
            for (int slot = 0; slot < inventory.method_5439(); slot++) {
                class_1799 stack = inventory.method_5441(slot);
                // Each stack is dropped but also left in its slot, unlike vanilla, which empties
                // the inventory as it drops it.
                if (!stack.method_7960()) {
                    player.method_51469().method_8649(new class_1542(player.method_51469(), player.method_23317(), player.method_23318(), player.method_23321(), stack));
                }
            }
        }
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(player, new class_1282("generic"));
    }

    /** A new player object takes the old one's place, as after death or on leaving the End. */
    public class_3222 respawn(class_3222 oldPlayer, boolean alive) {
        class_3222 newPlayer = new class_3222(method_30002(), oldPlayer.method_5477().getString());
        newPlayer.method_5838(oldPlayer.method_5628());
        newPlayer.method_5826(oldPlayer.method_5667());
        // Every respawn lands at this fixed overworld spot, unlike vanilla, which uses the
        // player's respawn point or the world spawn.
        newPlayer.method_5814(0.5D, 64.0D, 0.5D);
        newPlayer.field_13974.setGameMode(oldPlayer.field_13974.method_14257());
        newPlayer.field_13987 = oldPlayer.field_13987;
        newPlayer.field_13987.field_14140 = newPlayer;
        if (alive || gameRules.method_8355(class_1928.field_19389)) {
            for (int slot = 0; slot < class_1661.OFF_HAND_SLOT + 1; slot++) {
                newPlayer.method_31548().method_5447(slot, oldPlayer.method_31548().method_5438(slot));
            }
        }
        ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(oldPlayer, newPlayer, alive);
        int index = playerManager.method_14571().indexOf(oldPlayer);
        remove(oldPlayer);
        playerManager.method_14571().add(index, newPlayer);
        method_30002().method_8649(newPlayer);
        updateTracking();
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(oldPlayer, newPlayer, alive);
        return newPlayer;
    }

    /** Moves the player to another world; leaving the End respawns them alive, as vanilla does. */
    public class_3222 changeDimension(class_3222 player, class_5321<class_1937> destinationKey) {
        class_3218 origin = player.method_51469();
        if (origin.method_27983().equals(class_1937.field_25181) && destinationKey.equals(class_1937.field_25179)) {
            return respawn(player, true);
        }
        class_3218 destination = method_3847(destinationKey);
        origin.method_18456().remove(player);
        player.setWorld(destination);
        destination.method_8649(player);
        updateTracking();
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(player, origin, destination);
        return player;
    }

    /** Players in one world within range track each other; START_TRACKING fires for each new pair. */
    public void updateTracking() {
        List<class_3222> players = new ArrayList<>(playerManager.method_14571());
        for (class_3222 tracked : players) {
            Set<class_3222> viewers = trackers.computeIfAbsent(tracked, key -> new LinkedHashSet<>());
            for (class_3222 viewer : players) {
                boolean inRange = viewer != tracked && viewer.method_51469() == tracked.method_51469()
                        && Math.abs(viewer.method_23317() - tracked.method_23317()) <= TRACKING_RANGE
                        && Math.abs(viewer.method_23321() - tracked.method_23321()) <= TRACKING_RANGE;
                if (inRange && viewers.add(viewer)) {
                    trackingListener.startTracking(viewer, tracked);
                    EntityTrackingEvents.START_TRACKING.invoker().onStartTracking(tracked, viewer);
                } else if (!inRange && viewers.remove(viewer)) {
                    // Only the listener hears of it, here and in remove.
                    // EntityTrackingEvents.STOP_TRACKING never fires in this stub, unlike vanilla
                    // with Fabric API, where it does.
                    trackingListener.stopTracking(viewer, tracked);
                }
            }
        }
        trackers.keySet().retainAll(players);
    }

    /** Handles the payload packets that arrived and the tasks they queued; false when there were none. */
    public boolean processNetwork() {
        boolean worked = false;
        for (class_3222 player : new ArrayList<>(playerManager.method_14571())) {
            while (!player.field_13987.received.isEmpty()) {
                ServerPlayNetworking.receive(this, player, player.field_13987.received.poll());
                worked = true;
            }
        }
        while (!tasks.isEmpty()) {
            tasks.poll().run();
            worked = true;
        }
        return worked;
    }

    public void tick() {
        processNetwork();
        for (class_3222 player : new ArrayList<>(playerManager.method_14571())) {
            player.method_14226();
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void save() {
        worlds.values().forEach(world -> world.method_17983().method_125());
    }
}
