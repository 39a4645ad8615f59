/*
 * Fits the belt slot into the client's survival and creative inventory screens: it adds a client
 * belt slot to inventory menus, finds belt slots by their BeltSlotContainer, draws a slot frame,
 * hit-tests the mouse against active belt slots, and moves the creative tab's wrapped belt slot.
 * Creative moving works through reflection on the nested SlotWrapper class, resolved once at class
 * load into three static handles. If any handle is null, moving is skipped, and only the first
 * reflection failure is logged.
 */
package net.beldavel.beltslot.client.menu;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.Objects;

import net.beldavel.beltslot.bootstrap.NeoForge1205xEntrypoint;
import net.beldavel.beltslot.gameplay.rules.NeoForge1205xBeltRules;
import net.beldavel.beltslot.gameplay.slot.ui.BeltMenuSlotInjector;
import net.beldavel.beltslot.gameplay.slot.ui.BeltSlotContainer;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.Slot;

/**
 * NeoForge 1.20.5 背包/创造栏腰带 UI 适配器。
 * <p>本类属于平台适配层，负责 {@link InventoryBeltUiAdapter} 在当前加载器下的实现，
 * 把领域层的抽象操作（菜单槽注入、UI 渲染、命中测试）落到原版/加载器 API 上。</p>
 */
public final class NeoForge1205xInventoryBeltUiAdapter implements InventoryBeltUiAdapter {
    /**
     * Shared instance; the private constructor leaves this as the only one.
     */
    public static final NeoForge1205xInventoryBeltUiAdapter INSTANCE = new NeoForge1205xInventoryBeltUiAdapter();

    private static final ResourceLocation SLOT_SPRITE = Objects.requireNonNull(ResourceLocation.tryBuild("minecraft", "container/slot"), "Invalid slot sprite id");
    /**
     * Used on both axes to park the creative belt slot far off screen while a tab other than the
     * inventory is shown.
     */
    private static final int HIDDEN_SLOT_COORD = -2000;
    private static final String CREATIVE_SLOT_WRAPPER_CLASS_NAME = "net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen$SlotWrapper";
    /**
     * These initializers run in declaration order, and the constructor and field lookups read
     * CREATIVE_SLOT_WRAPPER_CLASS, so it must stay first; each resolver returns null on failure
     * instead of throwing.
     */
    private static final Class<?> CREATIVE_SLOT_WRAPPER_CLASS = resolveCreativeSlotWrapperClass();
    private static final Constructor<?> CREATIVE_SLOT_WRAPPER_CTOR = resolveCreativeSlotWrapperCtor();
    private static final Field CREATIVE_SLOT_WRAPPER_TARGET = resolveCreativeSlotWrapperTargetField();

    /**
     * Left without an initializer, so a true value set by a failing resolver during static
     * initialization is not reset afterwards, keeping the error log to one entry per class load.
     */
    private static boolean creativeSlotReflectionErrorLogged;

    private NeoForge1205xInventoryBeltUiAdapter() {
    }

    @Override
    public void ensurePlayerMenuSlot(LocalPlayer player) {
        // A new client slot is created on every call, even when the menu may already hold one.
        BeltMenuSlotInjector.ensureMenuSlot(player.inventoryMenu, BeltClientMenuSlots.createClientSlotForScreen(player));
    }

    @Override
    public void ensureScreenSlot(AbstractContainerScreen<?> screen, LocalPlayer player) {
        // Only survival inventory screens get a slot injected here; other screen types are left
        // unchanged.
        if (screen instanceof InventoryScreen inventoryScreen) {
            BeltMenuSlotInjector.ensureMenuSlot(inventoryScreen.getMenu(), BeltClientMenuSlots.createClientSlotForScreen(player));
        }
    }

    @Override
    public boolean hasBeltSlot(AbstractContainerScreen<?> screen) {
        if (BeltMenuSlotInjector.hasBeltSlot(screen.getMenu())) {
            return true;
        }
        // Falls back to scanning every slot's container, which also finds belt slots that
        // BeltMenuSlotInjector.hasBeltSlot does not report.
        return screen.getMenu().slots.stream().anyMatch(slot -> slot.container instanceof BeltSlotContainer);
    }

    @Override
    public void configureCreativeSlot(CreativeModeInventoryScreen creativeScreen) {
        if (!isCreativeSlotWrapperReflectionReady()) {
            return;
        }

        final int targetX;
        final int targetY;
        if (creativeScreen.isInventoryOpen()) {
            targetX = BeltUiLayout.creativeInventorySlotLocalX();
            targetY = BeltUiLayout.creativeInventorySlotLocalY();
        } else {
            targetX = HIDDEN_SLOT_COORD;
            targetY = HIDDEN_SLOT_COORD;
        }

        // Only the first belt wrapper slot is handled, and the method returns early when it
        // already sits at the target. For example, leaving the inventory tab changes the target
        // from the layout point to (-2000, -2000), so the wrapper is rebuilt once and later calls
        // stop at the position check.
        for (int slotId = 0; slotId < creativeScreen.getMenu().slots.size(); slotId++) {
            Slot slot = creativeScreen.getMenu().slots.get(slotId);
            if (slot.container instanceof BeltSlotContainer && isCreativeSlotWrapper(slot)) {
                if (slot.x == targetX && slot.y == targetY) {
                    return;
                }
                Slot moved = createCreativeSlotWrapperAt(slot, targetX, targetY);
                if (moved != null) {
                    // The rebuilt wrapper takes the old one's list position; if rebuilding failed,
                    // the old slot stays where it was.
                    creativeScreen.getMenu().slots.set(slotId, moved);
                }
                return;
            }
        }
    }

    @Override
    public boolean shouldRenderCreativeSlot(CreativeModeInventoryScreen creativeScreen) {
        return NeoForge1205xBeltRules.isEnabled() && creativeScreen.isInventoryOpen() && hasBeltSlot(creativeScreen);
    }

    @Override
    public void renderSlotBackground(GuiGraphics guiGraphics, int x, int y) {
        // Slot coordinates mark the 16-pixel item area, so the 18x18 frame starts one pixel up and
        // left to surround it.
        guiGraphics.blitSprite(SLOT_SPRITE, x - 1, y - 1, 18, 18);
    }

    @Override
    public Slot findHoveredBeltSlot(AbstractContainerScreen<?> containerScreen, int mouseX, int mouseY) {
        for (Slot slot : containerScreen.getMenu().slots) {
            if (!(slot.container instanceof BeltSlotContainer) || !slot.isActive()) {
                continue;
            }
            int slotX = containerScreen.getGuiLeft() + slot.x;
            int slotY = containerScreen.getGuiTop() + slot.y;
            // Half-open 16x16 box in screen space. For guiLeft 100, guiTop 50 and a slot at local
            // (8, 8), x from 108 to 123 and y from 58 to 73 hit. The first active belt slot that
            // matches is returned, and null means none.
            if (mouseX >= slotX && mouseX < slotX + 16 && mouseY >= slotY && mouseY < slotY + 16) {
                return slot;
            }
        }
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
            // Rebuilds the wrapper around the same inner slot and menu index with the new
            // coordinates, matching the (Slot, int, int, int) constructor found at load.
            return (Slot) CREATIVE_SLOT_WRAPPER_CTOR.newInstance(wrappedTarget, wrapperSlot.index, x, y);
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
            // A value that is not a Slot gives null, so the caller keeps the old wrapper.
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
            Constructor<?> constructor = CREATIVE_SLOT_WRAPPER_CLASS.getDeclaredConstructor(Slot.class, int.class, int.class, int.class);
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

        Field fallback = null;
        for (Field field : CREATIVE_SLOT_WRAPPER_CLASS.getDeclaredFields()) {
            // Only instance fields of a Slot type can hold the wrapped slot. A final one is
            // returned at once; otherwise the first accessible non-final one is kept as a
            // fallback.
            if (Modifier.isStatic(field.getModifiers()) || !Slot.class.isAssignableFrom(field.getType())) {
                continue;
            }
            // setAccessible can throw a runtime exception when access is refused; such a field is
            // skipped and the search goes on.
            try {
                field.setAccessible(true);
                if (Modifier.isFinal(field.getModifiers())) {
                    return field;
                }
                if (fallback == null) {
                    fallback = field;
                }
            } catch (RuntimeException ignored) {
                // keep searching
            }
        }

        if (fallback != null) {
            return fallback;
        }

        // With no candidate field, the failure is logged as a missing field and creative moving
        // stays disabled.
        logCreativeSlotReflectionError(new NoSuchFieldException("No non-static Slot field found in Creative SlotWrapper"));
        return null;
    }

    private static void logCreativeSlotReflectionError(Throwable error) {
        if (creativeSlotReflectionErrorLogged) {
            return;
        }
        creativeSlotReflectionErrorLogged = true;
        NeoForge1205xEntrypoint.LOGGER.error(
                "Failed to remap creative belt slot wrapper; creative belt slot will keep vanilla position.",
                error
        );
    }
}
