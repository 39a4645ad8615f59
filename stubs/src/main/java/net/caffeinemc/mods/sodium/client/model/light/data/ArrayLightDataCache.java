// Stand-in for Sodium's ArrayLightDataCache: reads the light word of a block from the client world.
package net.caffeinemc.mods.sodium.client.model.light.data;

import net.minecraft.class_638;

public class ArrayLightDataCache extends LightDataAccess {
    public ArrayLightDataCache(class_638 world) {
        super(world);
    }

    @Override
    public int get(int x, int y, int z) {
        // This stub keeps no cache and unlike Sodium recomputes the word on every call.
        return compute(x, y, z);
    }
}
