// Stand-in for Sodium's LightDataAccess: a light word per block (block light in bits 0-3, sky light
// in bits 4-7, bit 30 marking an emissive block) and the lightmap value a word gives.
package net.caffeinemc.mods.sodium.client.model.light.data;

import net.minecraft.class_2338;
import net.minecraft.class_638;
import net.minecraft.class_765;

public abstract class LightDataAccess {
    public static final int EMISSIVE_BIT = 1 << 30;
    protected final class_638 world;

    protected LightDataAccess(class_638 world) {
        this.world = world;
    }

    public abstract int get(int x, int y, int z);

    protected int compute(int x, int y, int z) {
        // Sky light and the emissive bit always stay zero here, unlike Sodium.
        return world.method_8320(new class_2338(x, y, z)).method_26213() & 0xF;
    }

    /** The word's own block and sky light; an emissive block's renderer draws it full bright by other means. */
    public static int getLightmap(int word) {
        return class_765.method_23687(word & 0xF, word >>> 4 & 0xF);
    }
}
