/*
 * Draws the belt slot on the HUD each frame, using a vanilla offhand hotbar sprite as the
 * background and the client's known belt stack on top. Nothing is drawn when the belt slot is
 * disabled in config, when field_1724 is null, or when field_1690.field_1842 is set.
 */
package net.beldavel.beltslot.client.hud;

import java.util.Objects;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.beldavel.beltslot.client.menu.BeltUiLayout;
import net.beldavel.beltslot.client.state.ClientBeltState;
import net.beldavel.beltslot.platform.config.NeoForge121xBeltConfig;
import net.minecraft.class_10799;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class BeltHudRenderer {
	/**
	 * requireNonNull makes class loading fail with a clear message if method_43902 returns null
	 * for the sprite id.
	 */
	private static final class_2960 HOTBAR_OFFHAND_LEFT_SPRITE = Objects.requireNonNull(
		class_2960.method_43902("minecraft", "hud/hotbar_offhand_left"),
		"Invalid hotbar offhand-left sprite id"
	);

	private static final class_2960 HOTBAR_OFFHAND_RIGHT_SPRITE = Objects.requireNonNull(
		class_2960.method_43902("minecraft", "hud/hotbar_offhand_right"),
		"Invalid hotbar offhand-right sprite id"
	);
	private BeltHudRenderer() {
	}

	public static void register() {
		HudRenderCallback.EVENT.register((guiGraphics, tickDelta) -> BeltHudRenderer.render(guiGraphics));
	}

	private static void render(class_332 guiGraphics) {
		if (!NeoForge121xBeltConfig.ENABLE_BELT_SLOT.get()) {
			return;
		}
		class_310 minecraft = class_310.method_1551();
		if (minecraft.field_1724 == null || minecraft.field_1690.field_1842) {
			return;
		}

		class_1799 stack = ClientBeltState.get(minecraft.field_1724);
		int width = minecraft.method_22683().method_4486();
		int height = minecraft.method_22683().method_4502();
		// This flag picks the left or right offhand sprite for the background drawn below, which
		// is drawn at 29 by 24 pixels.
		boolean offhandOnLeft = BeltUiLayout.isOffhandOnLeft(minecraft);

		// The background and the item get the same configured offsets, so moving the HUD slot
		// keeps the item inside its frame.
		int bgX = BeltUiLayout.hudSlotBackgroundX(minecraft, width) + NeoForge121xBeltConfig.HUD_OFFSET_X.get();
		int bgY = BeltUiLayout.hudSlotBackgroundY(height) + NeoForge121xBeltConfig.HUD_OFFSET_Y.get();
		int itemX = BeltUiLayout.hudSlotItemX(minecraft, width) + NeoForge121xBeltConfig.HUD_OFFSET_X.get();
		int itemY = BeltUiLayout.hudSlotItemY(height) + NeoForge121xBeltConfig.HUD_OFFSET_Y.get();

		// Reuse vanilla's offhand hotbar sprite as the belt slot background.
		guiGraphics.method_52706(
			class_10799.field_56883,
			offhandOnLeft ? HOTBAR_OFFHAND_LEFT_SPRITE : HOTBAR_OFFHAND_RIGHT_SPRITE,
			bgX,
			bgY,
			29,
			24
		);

		// An empty stack leaves only the background; otherwise the stack goes to two draw calls at
		// the same item position.
		if (!stack.method_7960()) {
			guiGraphics.method_51427(stack, itemX, itemY);
			guiGraphics.method_51431(minecraft.field_1772, stack, itemX, itemY);
		}
	}
}
