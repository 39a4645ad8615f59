/*
 * Advances ClientDynamicLightEngine at the end of every class_310.method_1574 call, passing the
 * client instance.
 */
package net.beldavel.beltslot.mixin.client;

import net.beldavel.beltslot.client.light.ClientDynamicLightEngine;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class MinecraftDynamicLightMixin {
    @Inject(method = "method_1574", at = @At("TAIL"))
    private void beltSlot$updateContinuousDynamicLights(CallbackInfo callbackInfo) {
        // Placed at TAIL, so the engine ticks after the rest of method_1574 has run.
        ClientDynamicLightEngine.tick((class_310) (Object) this);
    }
}
