package net.beldavel.beltslot.compat.light;

import net.beldavel.beltslot.common.api.BeltLightPort;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class NeoForge121xLightPort implements BeltLightPort<ServerPlayer, ItemStack> {

    @Override
    public void onBeltStackChanged(ServerPlayer player, ItemStack oldStack, ItemStack newStack) {
        // Resolves the bridge on every call, so it follows whatever bootstrap selected.
        BeltLightCompat.bridge().onBeltStackChanged(player, oldStack, newStack);
    }
}
