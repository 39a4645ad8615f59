// Stand-in for Fabric Loader: net.fabricmc.loader.api.FabricLoader, the game and config folders.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.impl.StandInLoader;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return StandInLoader.INSTANCE;
    }

    /** The game folder's "config" folder, created if missing. */
    Path getConfigDir();

    Path getGameDir();
}
