// Stand-in for Fabric API's PlayerLookup.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;

import net.minecraft.class_3222;

public final class PlayerLookup {
    private PlayerLookup() {
    }

    /** The players whose clients currently track this player. */
    public static Collection<class_3222> tracking(class_3222 player) {
        return player.method_51469().method_8503().trackers(player);
    }
}
