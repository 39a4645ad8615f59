/*
 * Calls BeltUseSessionManager.tick at the end of each server player's method_14226, so active belt
 * use sessions are checked once per call.
 */
package net.beldavel.beltslot.mixin;

import net.beldavel.beltslot.gameplay.use.BeltUseSessionManager;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class BeltServerPlayerUseMixin {
    /** Advances the virtual use session after each player tick. */
    @Inject(method = "method_14226", at = @At("TAIL"))
    private void beltslot$virtualUseTick(CallbackInfo callback) {
        // At TAIL, tick sees the player state left by the rest of method_14226.
        BeltUseSessionManager.tick((class_3222) (Object) this);
    }
}
