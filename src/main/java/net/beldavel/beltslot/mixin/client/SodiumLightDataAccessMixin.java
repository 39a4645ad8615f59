/*
 * On return from Sodium's static LightDataAccess.getLightmap(int), replaces the result with
 * ClientDynamicLightEngine's value for the position last stored in SodiumLightPosition.CURRENT,
 * unless the word has bit 30 set. This method receives no coordinates itself, so it relies on the
 * position other injections stored before it runs.
 */
package net.beldavel.beltslot.mixin.client;

import net.beldavel.beltslot.client.light.ClientDynamicLightEngine;
import net.beldavel.beltslot.client.light.SodiumLightPosition;

import org.spongepowered.asm.mixin.Dynamic;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = {
        "me/jellysquid/mods/sodium/client/model/light/data/LightDataAccess",
        "net/caffeinemc/mods/sodium/client/model/light/data/LightDataAccess"
}, remap = false)
public abstract class SodiumLightDataAccessMixin {
    @Inject(
            method = "getLightmap(I)I",
            at = @At("RETURN"),
            remap = false,
            require = 0,
            cancellable = true
    )
    @Dynamic
    private static void beltSlot$applyDynamicLight(int word, CallbackInfoReturnable<Integer> callbackInfo) {
        // The shift binds tighter than &, so this reads bit 30: word 1 << 30 gives 1 and returns
        // early, while word 1 << 31 gives 2 & 1 = 0 and gets dynamic light.
        if ((word >>> 30 & 1) != 0) {
            // Words with bit 30 set keep the light value Sodium computed.
            return;
        }
        callbackInfo.setReturnValue(ClientDynamicLightEngine.applyDynamicLight(
                SodiumLightPosition.CURRENT.get(),
                callbackInfo.getReturnValueI()
        ));
    }
}
