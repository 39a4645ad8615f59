/*
 * Forwards each belt stack change for a server player, with its old and new stacks, to the object
 * `BeltLightCompat.bridge()` returns, fetched again on every call, and keeps no state of its own.
 */
package net.beldavel.beltslot.compat.light;

import net.beldavel.beltslot.common.api.BeltLightPort;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class Forge1201LightPort implements BeltLightPort<ServerPlayer, ItemStack> {
    @Override
    public void onBeltStackChanged(ServerPlayer player, ItemStack oldStack, ItemStack newStack) {
        BeltLightCompat.bridge().onBeltStackChanged(player, oldStack, newStack);
    }
}
