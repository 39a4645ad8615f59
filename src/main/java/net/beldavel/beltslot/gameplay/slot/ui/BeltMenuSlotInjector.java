package net.beldavel.beltslot.gameplay.slot.ui;

import java.lang.reflect.Method;

import net.beldavel.beltslot.bootstrap.NeoForge121xBeltServices;
import net.beldavel.beltslot.bootstrap.NeoForge121xEntrypoint;
import net.beldavel.beltslot.gameplay.use.BeltUseSessionManager;

/**
 * Version-family injector for appending the belt slot to player inventory menus.
 */
public final class BeltMenuSlotInjector {
    /**
     * Resolved once at class load; null means injection is turned off for the whole run.
     */
    private static final Method ADD_SLOT = findAddSlot();

    /**
     * Only a plain static flag, so the one-time log is not guaranteed to be exact under concurrent
     * calls.
     */
    private static boolean addSlotMissingLogged;

    private BeltMenuSlotInjector() {
    }

    /**
     * Ensures the player's inventory menu has a belt slot, creating and attaching one if none is present.
     */
    public static void ensureInventoryMenuSlot(net.minecraft.class_3222 player) {
        ensureMenuSlot(player.field_7498, createServerSlot(player));
    }

    /**
     * Appends the shared belt slot to a player inventory menu when absent.
     *
     * @param menu The target menu
     * @param slot The shared belt slot instance
     */
    public static void ensureMenuSlot(net.minecraft.class_1703 menu, net.minecraft.class_1735 slot) {
        // The presence check keeps repeated calls from adding a second belt slot to the same menu.
        if (menu == null || slot == null || hasBeltSlot(menu)) {
            return;
        }

        if (ADD_SLOT == null) {
            logAddSlotMissingOnce(menu);
            return;
        }

        try {
            ADD_SLOT.invoke(menu, slot);
        } catch (ReflectiveOperationException exception) {
            // A failed invoke is logged per menu and leaves the menu without a belt slot.
            NeoForge121xEntrypoint.LOGGER.error("Failed to inject belt slot into menu {}", menu.getClass().getName(), exception);
        }
    }

    /**
     * Checks whether the menu already contains a belt slot.
     *
     * @param menu The target menu
     * @return {@code true} when a {@link BeltMenuSlot} is present
     */
    public static boolean hasBeltSlot(net.minecraft.class_1703 menu) {
        return menu != null && menu.field_7761.stream().anyMatch(BeltMenuSlot.class::isInstance);
    }

    /**
     * Creates a server-side belt slot backed by the player's belt state.
     *
     * <p>The slot's container reads and writes the belt state through the belt mutation service; every write first
     * finishes any active belt use session.
     *
     * @param player The player that owns the belt state
     * @return Configured belt menu slot
     */
    public static BeltMenuSlot createServerSlot(net.minecraft.class_3222 player) {
        BeltSlotContainer container = new BeltSlotContainer(
                player,
                () -> NeoForge121xBeltServices.beltMutationService().get(player),
                stack -> {
                    // Any active belt use session is finished before the stored stack changes, so
                    // a session never runs over a replaced stack.
                    BeltUseSessionManager.finish(player, true);
                    NeoForge121xBeltServices.beltMutationService().set(player, stack);
                }
        );

        return new BeltMenuSlot(container, BeltMenuSlot.SURVIVAL_X, BeltMenuSlot.SURVIVAL_Y);
    }

    private static Method findAddSlot() {
        // The method is found by shape, one slot parameter and a slot-compatible return, not by
        // name; the first candidate that can be made accessible is used.
        for (Method method : net.minecraft.class_1703.class.getDeclaredMethods()) {
            if (method.getParameterCount() != 1 || method.getParameterTypes()[0] != net.minecraft.class_1735.class) {
                continue;
            }

            if (!net.minecraft.class_1735.class.isAssignableFrom(method.getReturnType())) {
                continue;
            }

            try {
                method.setAccessible(true);
            } catch (RuntimeException runtimeException) {
                NeoForge121xEntrypoint.LOGGER.debug(
                        "Unable to set accessible on AbstractContainerMenu method {}, trying next candidate",
                        method.getName(),
                        runtimeException
                );
                continue;
            }

            NeoForge121xEntrypoint.LOGGER.debug("Resolved AbstractContainerMenu#addSlot via method {}", method.getName());

            return method;
        }

        // Reached when no declared method fits or none could be made accessible.
        NeoForge121xEntrypoint.LOGGER.error("Could not resolve AbstractContainerMenu addSlot method by signature (Slot)->Slot");

        return null;
    }

    private static void logAddSlotMissingOnce(net.minecraft.class_1703 menu) {
        if (addSlotMissingLogged) {
            return;
        }

        addSlotMissingLogged = true;
        NeoForge121xEntrypoint.LOGGER.error(
                "Belt slot injection disabled: failed to resolve AbstractContainerMenu addSlot method. Menu={}",
                menu.getClass().getName()
        );
    }
}
