// Stand-in for Minecraft's ServerWorld: its players, other entities and saved data.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public final class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;
    private final List<class_3222> players = new ArrayList<>();
    private final List<class_1297> entities = new ArrayList<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_26 persistentStateManager) {
        super(key, false);
        this.server = server;
        this.persistentStateManager = persistentStateManager;
    }

    @Override
    public class_1297 method_8469(int id) {
        for (class_1297 entity : players) {
            if (entity.method_5628() == id) {
                return entity;
            }
        }
        return entities.stream().filter(entity -> entity.method_5628() == id).findFirst().orElse(null);
    }

    @Override
    public List<class_3222> method_18456() {
        return players;
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        if (entity instanceof class_3222 player) {
            players.add(player);
        } else {
            entities.add(entity);
        }
        // Always true and never checks for duplicates, so an entity added twice is listed twice;
        // vanilla refuses a second entity with the same UUID.
        return true;
    }

    public List<class_1297> entities() {
        return entities;
    }

    /** getPersistentStateManager */
    public class_26 method_17983() {
        return persistentStateManager;
    }

    /** getGameRules */
    public class_1928 method_64395() {
        return server.gameRules();
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }
}
