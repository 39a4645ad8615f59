package net.beldavel.beltslot.mixin.client;

import net.beldavel.beltslot.client.state.ClientBeltUseState;
import net.minecraft.class_1657;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_636.class)
public abstract class BeltClientGameModeUseMixin {
    /**
     * Keeps the game mode from releasing the use while a confirmed belt use is active for the player.
     */
    @Inject(method = "method_2897", at = @At("HEAD"), cancellable = true)
    private void beltslot$keepConfirmedNetworkUse(class_1657 player, CallbackInfo callback) {
        // Cancelling keeps the client from releasing a use that the server still holds in a belt
        // session.
        if (ClientBeltUseState.isActive(player.method_5628())) {
            callback.cancel();
        }
    }
}
