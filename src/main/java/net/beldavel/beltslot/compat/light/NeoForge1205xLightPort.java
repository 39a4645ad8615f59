/*
 * Forwards each belt stack change for a server player, with its old and new stacks, to the bridge
 * that BeltLightCompat.bridge() returns at the moment of the call.
 */
package net.beldavel.beltslot.compat.light;

import net.beldavel.beltslot.common.api.BeltLightPort;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * 端口：将版本无关的腰带变更事件通知给当前加载器的光照兼容桥。
 */
public final class NeoForge1205xLightPort implements BeltLightPort<ServerPlayer, ItemStack> {

    @Override
    public void onBeltStackChanged(ServerPlayer player, ItemStack oldStack, ItemStack newStack) {
        BeltLightCompat.bridge().onBeltStackChanged(player, oldStack, newStack);
    }
}
