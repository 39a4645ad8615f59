/*
 * Passes the light value class_897.method_24088 returns for an entity through
 * ClientDynamicLightEngine, using a point on that entity, and returns the engine's result instead.
 */
package net.beldavel.beltslot.mixin.client;

import net.beldavel.beltslot.client.light.ClientDynamicLightEngine;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_897.class)
public abstract class EntityRendererDynamicLightMixin {
    @Inject(method = "method_24088", at = @At("RETURN"), cancellable = true)
    private void beltSlot$applyDynamicEntityLight(class_1297 entity, float partialTick, CallbackInfoReturnable<Integer> callbackInfo) {
        // The probe point comes from method_31166 at the same partialTick vanilla was given.
        class_243 lightProbe = entity.method_31166(partialTick);
        // getReturnValueI reads vanilla's result as an int, and the engine's value replaces it.
        callbackInfo.setReturnValue(ClientDynamicLightEngine.applyDynamicLight(
                lightProbe.field_1352,
                lightProbe.field_1351,
                lightProbe.field_1350,
                callbackInfo.getReturnValueI()
        ));
    }
}
