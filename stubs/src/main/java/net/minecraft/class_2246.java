// Stand-in for Minecraft's Blocks: air, the light block and the few blocks the stand-in game places
// or hands out as block items.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2246 {
    public static final Map<String, class_2248> BY_ID = new LinkedHashMap<>();
    public static final class_2248 field_10124 = register(new class_2248("minecraft:air", 0, true));
    public static final class_2248 field_31037 = register(new class_6089("minecraft:light"));

    static {
        // Only these blocks exist; vanilla Blocks defines every block of the game.
        register(new class_2248("minecraft:stone", 0, false));
        register(new class_2248("minecraft:torch", 14, false));
        register(new class_2248("minecraft:soul_torch", 10, false));
        register(new class_2248("minecraft:lantern", 15, false));
        register(new class_2248("minecraft:soul_lantern", 10, false));
        register(new class_2248("minecraft:glowstone", 15, false));
        register(new class_2248("minecraft:sea_lantern", 15, false));
    }

    private class_2246() {
    }

    private static class_2248 register(class_2248 block) {
        BY_ID.put(block.toString(), block);
        return block;
    }
}
