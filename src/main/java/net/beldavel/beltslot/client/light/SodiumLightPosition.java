package net.beldavel.beltslot.client.light;

import net.minecraft.class_2338;

/**
 * Per-thread holder for the block position currently being lit, shared between mixins.
 */
public final class SodiumLightPosition {
	/**
	 * Each thread gets its own mutable position, so concurrent chunk builders never overwrite one
	 * another.
	 */
	public static final ThreadLocal<class_2338.class_2339> CURRENT = ThreadLocal.withInitial(class_2338.class_2339::new);

	private SodiumLightPosition() {
	}
}
