/*
 * Client-side belt slot handling for inventory screens. It injects a belt slot into the player's
 * menu and detects one by asking the injector or scanning for slots backed by BeltSlotContainer.
 * It also draws a slot frame from the vanilla inventory texture and hit-tests the cursor against
 * belt slots. In the creative screen it moves the belt slot's wrapper either to layout coordinates
 * or far off-screen, by rebuilding the wrapper through reflection handles resolved once at class
 * load. If any handle is missing, creative repositioning is skipped and only the first failure is
 * logged.
 */
package net.beldavel.beltslot.client.menu;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.Objects;

import net.beldavel.beltslot.bootstrap.Forge1201Entrypoint;
import net.beldavel.beltslot.gameplay.rules.Forge1201BeltRules;
import net.beldavel.beltslot.gameplay.slot.ui.BeltMenuSlotInjector;
import net.beldavel.beltslot.gameplay.slot.ui.BeltSlotContainer;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.Slot;

public final class Forge1201InventoryBeltUiAdapter implements InventoryBeltUiAdapter {
    public static final Forge1201InventoryBeltUiAdapter INSTANCE = new Forge1201InventoryBeltUiAdapter();

    private static final ResourceLocation INVENTORY_TEXTURE = Objects.requireNonNull(
            ResourceLocation.m_214293_("minecraft", "textures/gui/container/inventory.png"),
            "Invalid inventory texture id"
    );

    /**
     * Texture offsets of the 18x18 region that renderSlotBackground copies from the inventory
     * texture.
     */
    private static final int SLOT_BG_U = 7;
    private static final int SLOT_BG_V = 83;
    /**
     * Far outside any screen, so the slot stays in the menu list but cannot be seen or hovered.
     */
    private static final int HIDDEN_SLOT_COORD = -2000;
    private static final String CREATIVE_SLOT_WRAPPER_CLASS_NAME =
            "net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen$SlotWrapper";
    /**
     * These three must stay in this order: the constructor and field resolvers read
     * CREATIVE_SLOT_WRAPPER_CLASS and return null if it is not yet set.
     */
    private static final Class<?> CREATIVE_SLOT_WRAPPER_CLASS = resolveCreativeSlotWrapperClass();
    private static final Constructor<?> CREATIVE_SLOT_WRAPPER_CTOR = resolveCreativeSlotWrapperCtor();
    private static final Field CREATIVE_SLOT_WRAPPER_TARGET = resolveCreativeSlotWrapperTargetField();
    private static boolean creativeSlotReflectionErrorLogged;

    private Forge1201InventoryBeltUiAdapter() {
    }

    @Override
    public void ensurePlayerMenuSlot(LocalPlayer player) {
        BeltMenuSlotInjector.ensureMenuSlot(player.f_36095_, BeltClientMenuSlots.createClientSlotForScreen(player));
    }

    @Override
    public void ensureScreenSlot(AbstractContainerScreen<?> screen, LocalPlayer player) {
        // Only InventoryScreen menus get a slot injected; other screens are left untouched.
        if (screen instanceof InventoryScreen inventoryScreen) {
            BeltMenuSlotInjector.ensureMenuSlot(
                    inventoryScreen.m_6262_(),
                    BeltClientMenuSlots.createClientSlotForScreen(player)
            );
        }
    }

    @Override
    public boolean hasBeltSlot(AbstractContainerScreen<?> screen) {
        if (BeltMenuSlotInjector.hasBeltSlot(screen.m_6262_())) {
            return true;
        }
        // Fallback scan that also finds belt slots the injector does not report, such as wrapped
        // slots whose container is still the belt container.
        return screen.m_6262_().f_38839_.stream().anyMatch(slot -> slot.f_40218_ instanceof BeltSlotContainer);
    }

    @Override
    public void configureCreativeSlot(CreativeModeInventoryScreen creativeScreen) {
        // Without all three handles the wrapper cannot be rebuilt, so the slot keeps its vanilla
        // position.
        if (!isCreativeSlotWrapperReflectionReady()) {
            return;
        }

        // The slot is hidden by default and only gets the layout position when the screen's
        // m_258017_ check passes.
        int targetX = HIDDEN_SLOT_COORD;
        int targetY = HIDDEN_SLOT_COORD;
        if (creativeScreen.m_258017_()) {
            targetX = BeltUiLayout.creativeInventorySlotLocalX();
            targetY = BeltUiLayout.creativeInventorySlotLocalY();
        }

        for (int slotId = 0; slotId < creativeScreen.m_6262_().f_38839_.size(); slotId++) {
            Slot slot = creativeScreen.m_6262_().f_38839_.get(slotId);
            // Only the first creative wrapper over a belt container is handled; the method returns
            // after it either way.
            if (!(slot.f_40218_ instanceof BeltSlotContainer) || !isCreativeSlotWrapper(slot)) {
                continue;
            }
            // Already in place, so no new wrapper is built and the list entry is not replaced on
            // repeated calls.
            if (slot.f_40220_ == targetX && slot.f_40221_ == targetY) {
                return;
            }
            // The position is changed by building a new wrapper around the same target and storing
            // it at the same list index, so slot ids stay the same.
            Slot moved = createCreativeSlotWrapperAt(slot, targetX, targetY);
            if (moved != null) {
                // If rebuilding failed (null), the old wrapper is kept.
                creativeScreen.m_6262_().f_38839_.set(slotId, moved);
            }
            return;
        }
    }

    @Override
    public boolean shouldRenderCreativeSlot(CreativeModeInventoryScreen creativeScreen) {
        return Forge1201BeltRules.isEnabled()
                && creativeScreen.m_258017_()
                && hasBeltSlot(creativeScreen);
    }

    @Override
    public void renderSlotBackground(GuiGraphics guiGraphics, int x, int y) {
        // Draws one pixel up and left of the slot so the 18px frame surrounds the 16px item area;
        // a slot at (10, 20) gets a frame from (9, 19) to (26, 38).
        guiGraphics.m_280218_(INVENTORY_TEXTURE, x - 1, y - 1, SLOT_BG_U, SLOT_BG_V, 18, 18);
    }

    @Override
    public Slot findHoveredBeltSlot(AbstractContainerScreen<?> containerScreen, int mouseX, int mouseY) {
        for (Slot slot : containerScreen.m_6262_().f_38839_) {
            if (!(slot.f_40218_ instanceof BeltSlotContainer) || !slot.m_6659_()) {
                continue;
            }
            // Slot coordinates are relative to the screen's GUI origin. The hit box is half-open
            // and 16px wide: with guiLeft 100 and slot x 8, mouse x 108 to 123 hits, and 124
            // misses.
            int slotX = containerScreen.getGuiLeft() + slot.f_40220_;
            int slotY = containerScreen.getGuiTop() + slot.f_40221_;
            if (mouseX >= slotX && mouseX < slotX + 16 && mouseY >= slotY && mouseY < slotY + 16) {
                return slot;
            }
        }
        // Null means no active belt slot is under the cursor.
        return null;
    }

    private static boolean isCreativeSlotWrapperReflectionReady() {
        return CREATIVE_SLOT_WRAPPER_CLASS != null
                && CREATIVE_SLOT_WRAPPER_CTOR != null
                && CREATIVE_SLOT_WRAPPER_TARGET != null;
    }

    private static boolean isCreativeSlotWrapper(Slot slot) {
        return CREATIVE_SLOT_WRAPPER_CLASS != null && CREATIVE_SLOT_WRAPPER_CLASS.isInstance(slot);
    }

    private static Slot createCreativeSlotWrapperAt(Slot wrapperSlot, int x, int y) {
        Slot wrappedTarget = unwrapCreativeSlotTarget(wrapperSlot);
        if (wrappedTarget == null || CREATIVE_SLOT_WRAPPER_CTOR == null) {
            return null;
        }
        try {
            // Passes the old wrapper's f_40219_ value through unchanged, so only x and y differ
            // from the original.
            return (Slot) CREATIVE_SLOT_WRAPPER_CTOR.newInstance(
                    wrappedTarget,
                    wrapperSlot.f_40219_,
                    x,
                    y
            );
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException exception) {
            logCreativeSlotReflectionError(exception);
            return null;
        }
    }

    private static Slot unwrapCreativeSlotTarget(Slot wrapperSlot) {
        if (CREATIVE_SLOT_WRAPPER_TARGET == null || !isCreativeSlotWrapper(wrapperSlot)) {
            return null;
        }
        try {
            Object target = CREATIVE_SLOT_WRAPPER_TARGET.get(wrapperSlot);
            // A field value that is not a Slot is treated the same as a failed read.
            return target instanceof Slot slot ? slot : null;
        } catch (IllegalAccessException exception) {
            logCreativeSlotReflectionError(exception);
            return null;
        }
    }

    private static Class<?> resolveCreativeSlotWrapperClass() {
        try {
            return Class.forName(CREATIVE_SLOT_WRAPPER_CLASS_NAME);
        } catch (ClassNotFoundException exception) {
            logCreativeSlotReflectionError(exception);
            return null;
        }
    }

    private static Constructor<?> resolveCreativeSlotWrapperCtor() {
        if (CREATIVE_SLOT_WRAPPER_CLASS == null) {
            return null;
        }
        try {
            // The signature must be exactly (Slot, int, int, int); otherwise the handle is null
            // and creative repositioning is disabled.
            Constructor<?> constructor = CREATIVE_SLOT_WRAPPER_CLASS.getDeclaredConstructor(
                    Slot.class,
                    int.class,
                    int.class,
                    int.class
            );
            constructor.setAccessible(true);
            return constructor;
        } catch (NoSuchMethodException exception) {
            logCreativeSlotReflectionError(exception);
            return null;
        }
    }

    private static Field resolveCreativeSlotWrapperTargetField() {
        if (CREATIVE_SLOT_WRAPPER_CLASS == null) {
            return null;
        }
        // Prefer a final Slot field; the first non-final one is kept as a fallback.
        Field fallback = null;
        for (Field field : CREATIVE_SLOT_WRAPPER_CLASS.getDeclaredFields()) {
            // Static fields and fields whose type is not a Slot cannot hold the wrapped target.
            if (Modifier.isStatic(field.getModifiers()) || !Slot.class.isAssignableFrom(field.getType())) {
                continue;
            }
            try {
                // setAccessible can throw a runtime exception, for example under module access
                // rules; such fields are skipped instead of aborting the search.
                field.setAccessible(true);
            } catch (RuntimeException ignored) {
                continue;
            }
            if (Modifier.isFinal(field.getModifiers())) {
                return field;
            }
            if (fallback == null) {
                fallback = field;
            }
        }
        if (fallback != null) {
            return fallback;
        }
        // Reaching here means no instance Slot field could be made accessible, so the target
        // cannot be unwrapped.
        logCreativeSlotReflectionError(new NoSuchFieldException("No non-static Slot field found in Creative SlotWrapper"));
        return null;
    }

    private static void logCreativeSlotReflectionError(Throwable error) {
        // Only the first reflection failure in the class's lifetime is logged; later ones are
        // silently skipped.
        if (creativeSlotReflectionErrorLogged) {
            return;
        }
        creativeSlotReflectionErrorLogged = true;
        Forge1201Entrypoint.LOGGER.error(
                "Failed to remap creative belt slot wrapper; creative belt slot will keep vanilla position.",
                error
        );
    }
}
