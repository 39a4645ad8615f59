// Stand-in for Sodium's FlatLightPipeline: the lightmap of the block next to a face.
package net.caffeinemc.mods.sodium.client.model.light.flat;

import net.caffeinemc.mods.sodium.client.model.light.data.LightDataAccess;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

public class FlatLightPipeline {
    private final LightDataAccess lightCache;

    public FlatLightPipeline(LightDataAccess lightCache) {
        this.lightCache = lightCache;
    }

    public int lightmapFor(class_2338 pos, class_2350 face) {
        return getOffsetLightmap(pos, face);
    }

    private int getOffsetLightmap(class_2338 pos, class_2350 face) {
        // Only the neighbour is read; Sodium first returns full brightness for an emissive block.
        int word = lightCache.get(pos.method_10263() + face.method_10148(), pos.method_10264() + face.method_10164(), pos.method_10260() + face.method_10165());
        return LightDataAccess.getLightmap(word);
    }
}
