package net.beldavel.beltslot.mixin.client;

import net.beldavel.beltslot.client.state.ClientBeltUseState;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class BeltClientVirtualHandMixin {
    @Shadow protected class_1799 field_6277;
    @Shadow protected int field_6222;

    /**
     * On the client, the confirmed belt stack stands in for the main-hand item.
     */
    @Inject(method = "method_5998", at = @At("HEAD"), cancellable = true)
    private void beltslot$virtualMainHand(class_1268 hand, CallbackInfoReturnable<class_1799> callback) {
        class_1309 living = (class_1309) (Object) this;
        // Only client-side entities and the main hand are redirected; the server uses its own
        // session mixin.
        if (!living.method_73183().method_8608() || hand != class_1268.field_5808) {
            return;
        }
        class_1799 stack = ClientBeltUseState.get(living.method_5628());
        // An empty confirmed stack means no belt use, so the real main hand is returned.
        if (!stack.method_7960()) {
            callback.setReturnValue(stack);
        }
    }

    /** Same for the main-hand shortcut getter. */
    @Inject(method = "method_6047", at = @At("HEAD"), cancellable = true)
    private void beltslot$virtualMainHandItem(CallbackInfoReturnable<class_1799> callback) {
        class_1309 living = (class_1309) (Object) this;
        if (!living.method_73183().method_8608()) {
            return;
        }
        class_1799 stack = ClientBeltUseState.get(living.method_5628());
        if (!stack.method_7960()) {
            callback.setReturnValue(stack);
        }
    }

    /**
     * If starting main-hand use left the used-item stack empty, fills it and the use duration from
     * the confirmed belt stack.
     */
    @Inject(method = "method_6019", at = @At("TAIL"))
    private void beltslot$ensureConfirmedUseState(class_1268 hand, CallbackInfo callback) {
        class_1309 living = (class_1309) (Object) this;
        // Runs only when vanilla left the used item empty, so a use that vanilla started normally
        // is never overwritten.
        if (!living.method_73183().method_8608() || hand != class_1268.field_5808 || !this.field_6277.method_7960()) {
            return;
        }
        class_1799 virtual = ClientBeltUseState.get(living.method_5628());
        if (!virtual.method_7960()) {
            // A copy is stored so local use ticks do not change the confirmed state.
            this.field_6277 = virtual.method_7972();
            // The duration is taken from the stack itself because vanilla never set it for the
            // empty used item.
            this.field_6222 = virtual.method_7935(living);
        }
    }

    /**
     * While a belt use is confirmed, local main-hand writes are dropped so the result does not
     * land in the real main hand.
     */
    @Inject(method = "method_6122", at = @At("HEAD"), cancellable = true)
    private void beltslot$keepVirtualResultOutOfInventory(class_1268 hand, class_1799 stack, CallbackInfo callback) {
        class_1309 living = (class_1309) (Object) this;
        if (living.method_73183().method_8608()
                && hand == class_1268.field_5808
                && ClientBeltUseState.isActive(living.method_5628())) {
            callback.cancel();
        }
    }

    /** Prevents stopping a confirmed belt use while the used-item stack is set. */
    @Inject(method = "method_6021", at = @At("HEAD"), cancellable = true)
    private void beltslot$keepConfirmedUse(CallbackInfo callback) {
        class_1309 living = (class_1309) (Object) this;
        // Once the used item is empty the stop is allowed, so the entity cannot stay stuck using
        // nothing.
        if (living.method_73183().method_8608()
                && ClientBeltUseState.isActive(living.method_5628())
                && !this.field_6277.method_7960()) {
            callback.cancel();
        }
    }

    /** Prevents releasing a confirmed belt use while the used-item stack is set. */
    @Inject(method = "method_6075", at = @At("HEAD"), cancellable = true)
    private void beltslot$keepConfirmedRelease(CallbackInfo callback) {
        class_1309 living = (class_1309) (Object) this;
        if (living.method_73183().method_8608()
                && ClientBeltUseState.isActive(living.method_5628())
                && !this.field_6277.method_7960()) {
            callback.cancel();
        }
    }
}
