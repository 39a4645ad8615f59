package net.beldavel.beltslot.mixin;

import net.beldavel.beltslot.gameplay.use.BeltUseSessionManager;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class BeltPlayerUseMixin {
    /**
     * This field holds the item vanilla treats as the one being used.
     */
    @Shadow private class_1799 field_6277;

    /**
     * Binds the used-item field to the virtual main-hand stack before vanilla ticks the use.
     */
    @Inject(method = "method_6076", at = @At("HEAD"))
    private void beltslot$bindVirtualUseTick(CallbackInfo callback) {
        // Only server players have sessions; other living entities run unchanged.
        if (!((Object) this instanceof class_3222 player)) {
            return;
        }
        class_1799 virtual = BeltUseSessionManager.virtualMainHand(player);
        if (virtual != null) {
            // The field is bound to the session's own stack object without copying, so vanilla's
            // changes during the tick land in the virtual stack.
            this.field_6277 = virtual;
        }
    }

    /**
     * Marks the completion and binds the used-item field to the virtual stack before vanilla
     * completes the use.
     */
    @Inject(method = "method_6040", at = @At("HEAD"))
    private void beltslot$bindVirtualCompletion(CallbackInfo callback) {
        if (!((Object) this instanceof class_3222 player)) {
            return;
        }
        // The flag is set before completion runs so the next tick ends the session rather than
        // restarting use.
        BeltUseSessionManager.markVanillaCompletion(player);
        class_1799 virtual = BeltUseSessionManager.virtualMainHand(player);
        if (virtual != null) {
            this.field_6277 = virtual;
        }
    }

    /**
     * Reports the virtual stack as the used item while a session is active.
     */
    @Inject(method = "method_6030", at = @At("HEAD"), cancellable = true)
    private void beltslot$virtualUseItem(CallbackInfoReturnable<class_1799> callback) {
        if ((Object) this instanceof class_3222 player) {
            class_1799 virtual = BeltUseSessionManager.virtualMainHand(player);
            if (virtual != null) {
                callback.setReturnValue(virtual);
            }
        }
    }

    /**
     * During a session, main-hand lookups on the server resolve to the virtual belt stack instead
     * of the inventory slot.
     */
    @Inject(method = "method_5998", at = @At("HEAD"), cancellable = true)
    private void beltslot$virtualMainHand(class_1268 hand, CallbackInfoReturnable<class_1799> callback) {
        // Off-hand lookups are never redirected.
        if (hand != class_1268.field_5808 || !((Object) this instanceof class_3222 player)) {
            return;
        }
        class_1799 virtual = BeltUseSessionManager.virtualMainHand(player);
        if (virtual != null) {
            callback.setReturnValue(virtual);
        }
    }

    /**
     * During a session, main-hand writes go to the virtual stack instead of the inventory.
     * Outside a session, vanilla's setter runs unchanged.
     */
    @Inject(method = "method_6122", at = @At("HEAD"), cancellable = true)
    private void beltslot$virtualSetMainHand(class_1268 hand, class_1799 stack, CallbackInfo callback) {
        if (hand != class_1268.field_5808 || !((Object) this instanceof class_3222 player)) {
            return;
        }
        if (BeltUseSessionManager.virtualMainHand(player) == null) {
            return;
        }
        // Writes are copied into the session rather than the inventory; tick or finish then
        // commits them to the belt.
        BeltUseSessionManager.setVirtualMainHand(player, stack);
        callback.cancel();
    }
}
