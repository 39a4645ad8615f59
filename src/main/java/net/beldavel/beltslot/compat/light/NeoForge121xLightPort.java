/*
 * Adapts the generic BeltLightPort to class_3222 and class_1799 by forwarding each belt stack
 * change to whichever bridge BeltLightCompat.bridge() returns.
 */
package net.beldavel.beltslot.compat.light;

import net.beldavel.beltslot.common.api.BeltLightPort;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public final class NeoForge121xLightPort implements BeltLightPort<class_3222, class_1799> {

    @Override
    public void onBeltStackChanged(class_3222 player, class_1799 oldStack, class_1799 newStack) {
        BeltLightCompat.bridge().onBeltStackChanged(player, oldStack, newStack);
    }
}
