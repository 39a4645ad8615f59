// Stand-in for Minecraft's Items: registers the items the stand-in game hands out.
package net.minecraft;

import net.minecraft.class_1792.UseKind;

public final class class_1802 {
    public static final class_1792 field_8162 = item("air", new class_1792(64, UseKind.NONE, 0, null));

    static {
        for (String block : new String[] {"stone", "torch", "soul_torch", "lantern", "soul_lantern", "glowstone", "sea_lantern"}) {
            item(block, new class_1747(class_2246.BY_ID.get("minecraft:" + block), 64));
        }
        item("potion", new class_1792(1, UseKind.DRINK, 32, "minecraft:glass_bottle"));
        // Items with no use time just pass on use here, whereas in Minecraft splash and lingering
        // potions, ender pearls and snowballs are thrown and goat horns sound.
        item("splash_potion", new class_1792(1, UseKind.NONE, 0, null));
        item("lingering_potion", new class_1792(1, UseKind.NONE, 0, null));
        item("glass_bottle", new class_1792(64, UseKind.NONE, 0, null));
        item("totem_of_undying", new class_1792(1, UseKind.NONE, 0, null));
        item("compass", new class_1792(64, UseKind.NONE, 0, null));
        item("recovery_compass", new class_1792(64, UseKind.NONE, 0, null));
        item("spyglass", new class_1792(1, UseKind.SPYGLASS, 1200, null));
        item("goat_horn", new class_1792(1, UseKind.NONE, 0, null));
        item("glow_berries", new class_1792(64, UseKind.EAT, 32, null));
        item("apple", new class_1792(64, UseKind.EAT, 32, null));
        item("ender_pearl", new class_1792(16, UseKind.NONE, 0, null));
        item("snowball", new class_1792(16, UseKind.NONE, 0, null));
        item("diamond_sword", new class_1792(1, UseKind.NONE, 0, null));
    }

    private class_1802() {
    }

    /** Runs the registrations above once the registry exists. */
    static void bootstrap() {
    }

    private static class_1792 item(String path, class_1792 item) {
        return class_7923.field_41178.register(class_2960.method_60655("minecraft", path), item);
    }
}
