// Stand-in for Minecraft's ClientWorld: the entities the client knows, by id, and the block light it
// sees (the light of the block at a position itself, no sky).
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public final class class_638 extends class_1937 {
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();

    public class_638(class_5321<class_1937> key) {
        super(key, true);
    }

    @Override
    public class_1297 method_8469(int id) {
        return entities.get(id);
    }

    @Override
    public List<class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        entities.values().forEach(entity -> {
            if (entity instanceof class_1657 player) {
                players.add(player);
            }
        });
        return players;
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        entities.put(entity.method_5628(), entity);
        return true;
    }

    public void removeEntity(int id) {
        entities.remove(id);
    }

    @Override
    public MinecraftServer method_8503() {
        return null;
    }

    public void tickEntities() {
        new ArrayList<>(entities.values()).forEach(class_1297::method_5773);
    }

    public int packedLight(class_2338 pos) {
        return class_765.method_23687(method_8320(pos).method_26213(), 0);
    }
}
