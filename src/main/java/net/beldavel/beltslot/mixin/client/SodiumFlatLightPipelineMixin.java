/*
 * Adds dynamic light to the value returned by Sodium's FlatLightPipeline.getOffsetLightmap, under
 * either package name. Pseudo, Dynamic and require = 0 let the injection be skipped when Sodium is
 * absent. It works on the shared mutable position in SodiumLightPosition.CURRENT, which
 * SodiumArrayLightDataCacheMixin also writes.
 */
package net.beldavel.beltslot.mixin.client;

import net.beldavel.beltslot.client.light.ClientDynamicLightEngine;
import net.beldavel.beltslot.client.light.SodiumLightPosition;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import org.spongepowered.asm.mixin.Dynamic;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = {
        "me/jellysquid/mods/sodium/client/model/light/flat/FlatLightPipeline",
        "net/caffeinemc/mods/sodium/client/model/light/flat/FlatLightPipeline"
}, remap = false)
public abstract class SodiumFlatLightPipelineMixin {
    @Inject(
            method = "getOffsetLightmap",
            at = @At("RETURN"),
            remap = false,
            require = 0,
            cancellable = true
    )
    @Dynamic
    private void beltSlot$applyFlatDynamicLight(
            class_2338 pos,
            class_2350 face,
            CallbackInfoReturnable<Integer> callbackInfo
    ) {
        class_2338.class_2339 lightPos = SodiumLightPosition.CURRENT.get();
        // Overwrites the shared position with pos and then applies face through method_10098, so
        // no new position object is created per call.
        lightPos.method_10101(pos).method_10098(face);
        // Sodium's result is the base value given to the engine, and the engine's return replaces
        // it.
        callbackInfo.setReturnValue(ClientDynamicLightEngine.applyDynamicLight(
                lightPos,
                callbackInfo.getReturnValueI()
        ));
    }
}
