package net.beldavel.beltslot.mixin.client;

import net.beldavel.beltslot.client.light.SodiumLightPosition;

import org.spongepowered.asm.mixin.Dynamic;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Remembers the block position Sodium's light cache is queried for.
 *
 * <p>The targets are optional: {@link Pseudo}, {@link Dynamic} and {@code require = 0} let the
 * injection be skipped when Sodium's classes or methods are missing.</p>
 */
@Pseudo
@Mixin(targets = {
        "me/jellysquid/mods/sodium/client/model/light/data/ArrayLightDataCache",
        "net/caffeinemc/mods/sodium/client/model/light/data/ArrayLightDataCache"
}, remap = false)
public abstract class SodiumArrayLightDataCacheMixin {
    // require = 0 means an unmatched method skips the injection instead of failing to load.
    @Inject(
            method = "get(III)I",
            at = @At("HEAD"),
            require = 0
    )
    @Dynamic
    private void beltSlot$rememberSodiumLightPosition(
            int x,
            int y,
            int z,
            CallbackInfoReturnable<Integer> callbackInfo
    ) {
        // The position is written into a reused mutable per-thread position, so nothing is
        // allocated per query; the light hooks later read that same object.
        SodiumLightPosition.CURRENT.get().method_10103(x, y, z);
    }
}
