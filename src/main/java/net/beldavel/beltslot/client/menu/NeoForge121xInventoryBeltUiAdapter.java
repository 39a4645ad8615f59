/*
 * Connects the belt slot to inventory screens. It puts a client belt slot into the player's
 * field_7498 menu and into class_490 screens, and it finds belt slots through the injector or
 * through a BeltSlotContainer inventory. It also draws and hit-tests those slots. For class_481
 * screens, configureCreativeSlot finds the wrapper slot that holds the belt container and uses
 * reflection on that wrapper's runtime class to rebuild it. The new wrapper goes at the layout
 * position when method_47424() is true, and at an offscreen coordinate otherwise. The reflected
 * constructor and target field are cached in static fields tied to one runtime class, and only the
 * first reflection failure is logged.
 */
package net.beldavel.beltslot.client.menu;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.Objects;

import net.beldavel.beltslot.bootstrap.NeoForge121xEntrypoint;
import net.beldavel.beltslot.gameplay.rules.NeoForge121xBeltRules;
import net.beldavel.beltslot.gameplay.slot.ui.BeltMenuSlotInjector;
import net.beldavel.beltslot.gameplay.slot.ui.BeltSlotContainer;
import net.minecraft.class_10799;
import net.minecraft.class_1735;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_490;
import net.minecraft.class_746;

public final class NeoForge121xInventoryBeltUiAdapter implements InventoryBeltUiAdapter {

    public static final NeoForge121xInventoryBeltUiAdapter INSTANCE = new NeoForge121xInventoryBeltUiAdapter();
    /**
     * Resolved once at class load; requireNonNull makes class initialisation fail with this
     * message if method_43902 returns null.
     */
    private static final class_2960 SLOT_SPRITE = Objects.requireNonNull(
            class_2960.method_43902("minecraft", "container/slot"),
            "Invalid slot sprite id");
    /**
     * Sends a creative belt slot far outside the screen area, so it is not drawn at a visible spot
     * or found under the mouse.
     */
    private static final int HIDDEN_SLOT_COORD = -2000;
    /**
     * The cached constructor and target field below are valid only for this runtime class, and
     * prepareCreativeSlotWrapperReflection replaces all three together.
     */
    private static Class<?> creativeSlotWrapperClass;
    private static Constructor<?> creativeSlotWrapperCtor;
    private static Field creativeSlotWrapperTarget;
    /**
     * Once set, later reflection failures are not logged again.
     */
    private static boolean creativeSlotReflectionErrorLogged;


    private NeoForge121xInventoryBeltUiAdapter() {
    }

    @Override
    public void ensurePlayerMenuSlot(class_746 player) {
        BeltMenuSlotInjector.ensureMenuSlot(player.field_7498, BeltClientMenuSlots.createClientSlotForScreen(player));
    }

    @Override
    public void ensureScreenSlot(class_465<?> screen, class_746 player) {
        // Only class_490 screens get a slot here; other container screens are left as they are.
        if (screen instanceof class_490 inventoryScreen) {
            BeltMenuSlotInjector.ensureMenuSlot(inventoryScreen.method_17577(), BeltClientMenuSlots.createClientSlotForScreen(player));
        }
    }

    @Override
    public boolean hasBeltSlot(class_465<?> screen) {
        if (BeltMenuSlotInjector.hasBeltSlot(screen.method_17577())) {
            return true;
        }
        // Fallback scan, so a slot whose field_7871 is a BeltSlotContainer still counts when the
        // injector does not report one.
        return screen.method_17577()
                .field_7761.stream()
                .anyMatch(slot -> slot.field_7871 instanceof BeltSlotContainer);
    }

    @Override
    public void configureCreativeSlot(class_481 creativeScreen) {
        // By default the slot is hidden; it moves to the layout coordinates only while
        // method_47424() is true.
        int targetX = HIDDEN_SLOT_COORD;
        int targetY = HIDDEN_SLOT_COORD;
        if (creativeScreen.method_47424()) {
            targetX = BeltUiLayout.creativeInventorySlotLocalX();
            targetY = BeltUiLayout.creativeInventorySlotLocalY();
        }

        for (int slotId = 0; slotId < creativeScreen.method_17577().field_7761.size(); slotId++) {
            class_1735 slot = creativeScreen.method_17577().field_7761.get(slotId);
            // Skips non-belt slots, and belt slots whose runtime class lacks the needed
            // constructor or Slot-typed field.
            if (!(slot.field_7871 instanceof BeltSlotContainer) || !prepareCreativeSlotWrapperReflection(slot)) {
                continue;
            }

            // If the slot is already at the target, the method returns without building a wrapper,
            // so repeated calls in the same state leave the list untouched.
            if (slot.field_7873 == targetX && slot.field_7872 == targetY) {
                return;
            }

            // Only the first qualifying belt slot is handled. A null result keeps the original
            // slot in place, and the method returns either way.
            class_1735 moved = createCreativeSlotWrapperAt(slot, targetX, targetY);
            if (moved != null) {
                creativeScreen.method_17577().field_7761.set(slotId, moved);
            }
            return;
        }
    }

    @Override
    public boolean shouldRenderCreativeSlot(class_481 creativeScreen) {
        // All three must hold: the rules are enabled, method_47424() is true, and the screen has a
        // belt slot.
        return NeoForge121xBeltRules.isEnabled() && creativeScreen.method_47424() && this.hasBeltSlot(creativeScreen);
    }

    @Override
    public void renderSlotBackground(class_332 guiGraphics, int x, int y) {
        // Drawing 18x18 at x-1,y-1 frames the 16x16 item area with a one-pixel border; for
        // example, x=10 gives a sprite that spans 9 to 26.
        guiGraphics.method_52706(class_10799.field_56883, SLOT_SPRITE, x - 1, y - 1, 18, 18);
    }

    @Override
    public class_1735 findHoveredBeltSlot(class_465<?> containerScreen, int mouseX, int mouseY) {
        for (class_1735 slot : containerScreen.method_17577().field_7761) {
            // Skips non-belt slots and slots whose method_7682() returns false.
            if (!(slot.field_7871 instanceof BeltSlotContainer) || !slot.method_7682()) {
                continue;
            }

            // Slot coordinates are relative to the screen origin. With screenLeft 100 and
            // field_7873 8, slotX is 108, so mouseX 108 to 123 hits and 124 misses (the box is
            // half-open). The first hit is returned, or null if none.
            int slotX = BeltUiLayout.screenLeft(containerScreen) + slot.field_7873;
            int slotY = BeltUiLayout.screenTop(containerScreen) + slot.field_7872;
            if (mouseX >= slotX && mouseX < slotX + 16 && mouseY >= slotY && mouseY < slotY + 16) {
                return slot;
            }
        }
        return null;
    }

    /**
     * Takes the fast path when the runtime class matches the cache. Otherwise it resolves both
     * members and updates the cache only if both are found, so a class that fails leaves an
     * earlier working cache intact.
     */
    private static boolean prepareCreativeSlotWrapperReflection(class_1735 slot) {
        Class<?> runtimeClass = slot.getClass();
        if (runtimeClass == creativeSlotWrapperClass) {
            return creativeSlotWrapperCtor != null && creativeSlotWrapperTarget != null;
        }

        Constructor<?> constructor = resolveCreativeSlotWrapperCtor(runtimeClass);
        Field targetField = resolveCreativeSlotWrapperTargetField(runtimeClass);
        if (constructor == null || targetField == null) {
            return false;
        }

        creativeSlotWrapperClass = runtimeClass;
        creativeSlotWrapperCtor = constructor;
        creativeSlotWrapperTarget = targetField;
        return true;
    }

    private static boolean isCreativeSlotWrapper(class_1735 slot) {
        return creativeSlotWrapperClass != null && creativeSlotWrapperClass.isInstance(slot);
    }

    /**
     * Builds the replacement from the same wrapped target and the old wrapper's field_7874 value,
     * plus the new coordinates, in the (class_1735, int, int, int) order that
     * resolveCreativeSlotWrapperCtor requires.
     */
    private static class_1735 createCreativeSlotWrapperAt(class_1735 wrapperSlot, int x, int y) {
        if (!prepareCreativeSlotWrapperReflection(wrapperSlot)) {
            return null;
        }

        class_1735 wrappedTarget = unwrapCreativeSlotTarget(wrapperSlot);
        if (wrappedTarget == null) {
            return null;
        }

        try {
            return (class_1735) creativeSlotWrapperCtor.newInstance(wrappedTarget, wrapperSlot.field_7874, x, y);
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException exception) {
            logCreativeSlotReflectionError(exception);
            return null;
        }
    }

    /**
     * Returns null when the field value is not a class_1735, including when it is null.
     */
    private static class_1735 unwrapCreativeSlotTarget(class_1735 wrapperSlot) {
        if (creativeSlotWrapperTarget == null || !isCreativeSlotWrapper(wrapperSlot)) {
            return null;
        }

        try {
            Object target = creativeSlotWrapperTarget.get(wrapperSlot);
            return target instanceof class_1735 slot ? slot : null;
        } catch (IllegalAccessException exception) {
            logCreativeSlotReflectionError(exception);
            return null;
        }
    }

    /**
     * Looks only at constructors declared on the wrapper class itself; setAccessible lets a
     * non-public one be called.
     */
    private static Constructor<?> resolveCreativeSlotWrapperCtor(Class<?> wrapperClass) {
        try {
            Constructor<?> constructor = wrapperClass.getDeclaredConstructor(class_1735.class, int.class, int.class, int.class);
            constructor.setAccessible(true);
            return constructor;
        } catch (NoSuchMethodException exception) {
            logCreativeSlotReflectionError(exception);
            return null;
        }
    }

    /**
     * Scans declared fields only and ignores static fields and fields not of type class_1735. The
     * first such final field wins. The first non-final one is kept as a fallback, and it has
     * already been made accessible. A field whose setAccessible throws a RuntimeException is
     * skipped.
     */
    private static Field resolveCreativeSlotWrapperTargetField(Class<?> wrapperClass) {
        Field fallback = null;
        for (Field field : wrapperClass.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !class_1735.class.isAssignableFrom(field.getType())) {
                continue;
            }
            try {
                field.setAccessible(true);
                if (!Modifier.isFinal(field.getModifiers())) {
                    if (fallback == null) {
                        fallback = field;
                    }
                    continue;
                }
                return field;
            } catch (RuntimeException ignored) {
            }
        }

        if (fallback != null) {
            return fallback;
        }
        logCreativeSlotReflectionError(new NoSuchFieldException("No non-static Slot field found in Creative SlotWrapper"));
        return null;
    }

    private static void logCreativeSlotReflectionError(Throwable error) {
        if (creativeSlotReflectionErrorLogged) {
            return;
        }
        creativeSlotReflectionErrorLogged = true;
        NeoForge121xEntrypoint.LOGGER.error("Failed to remap creative belt slot wrapper; creative belt slot will keep vanilla position.", error);
    }

}
