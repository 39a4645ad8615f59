// Stand-in for Minecraft's World: block states by position (air where nothing was set).
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = key("overworld");
    public static final class_5321<class_1937> field_25180 = key("the_nether");
    public static final class_5321<class_1937> field_25181 = key("the_end");

    private final class_5321<class_1937> registryKey;
    private final boolean client;
    protected final Map<class_2338, class_2680> blocks = new HashMap<>();

    protected class_1937(class_5321<class_1937> registryKey, boolean client) {
        this.registryKey = registryKey;
        this.client = client;
    }

    private static class_5321<class_1937> key(String path) {
        return class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", path));
    }

    /** isClient */
    public boolean method_8608() {
        return client;
    }

    /** getRegistryKey */
    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    /** getBlockState */
    public class_2680 method_8320(class_2338 pos) {
        // Air, not Minecraft's void air, comes back outside the build height too.
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /** setBlockState */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // Flags are ignored, so nothing updates neighbours or light, and positions outside the
        // build height are kept; Minecraft refuses those and returns false.
        if (state.method_26215()) {
            return blocks.remove(pos) != null;
        }
        return !state.equals(blocks.put(pos.method_10062(), state));
    }

    /** isLoaded: the build height of the overworld, everywhere across. */
    public boolean method_8477(class_2338 pos) {
        return pos.method_10264() >= -64 && pos.method_10264() < 320;
    }

    public Map<class_2338, class_2680> blockStates() {
        return blocks;
    }

    /** getEntityById */
    public abstract class_1297 method_8469(int id);

    /** getPlayers */
    public abstract List<? extends class_1657> method_18456();

    /** spawnEntity */
    public abstract boolean method_8649(class_1297 entity);

    /** getServer */
    public abstract MinecraftServer method_8503();
}
