/*
 * Cancels class_746.method_6021 on the client whenever ClientBeltUseState reports an active belt
 * use for the player's method_5628 id.
 */
package net.beldavel.beltslot.mixin.client;

import net.beldavel.beltslot.client.state.ClientBeltUseState;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public abstract class BeltClientLocalPlayerUseMixin {
    /** While a belt use is confirmed for this player, local stop-using calls are ignored. */
    @Inject(method = "method_6021", at = @At("HEAD"), cancellable = true)
    private void beltslot$keepConfirmedLocalUse(CallbackInfo callback) {
        class_746 player = (class_746) (Object) this;
        // Unlike the method_6021 injection in BeltClientVirtualHandMixin, no check of the
        // used-item stack is made here.
        if (ClientBeltUseState.isActive(player.method_5628())) {
            callback.cancel();
        }
    }
}
