/*
 * After each class_746 constructor returns, passes the new player to
 * BeltClientMenuSlots.ensureClientInventorySlot.
 */
package net.beldavel.beltslot.mixin.client;

import net.beldavel.beltslot.client.menu.BeltClientMenuSlots;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public abstract class BeltClientLocalPlayerMenuMixin {
    @Inject(method = "<init>", at = @At("RETURN"))
    private void beltSlot$initializeInventoryMenu(CallbackInfo callbackInfo) {
        // RETURN runs after the constructor body, so the player's own fields are already set here.
        BeltClientMenuSlots.ensureClientInventorySlot((class_746) (Object) this);
    }
}
