/*
 * Lets a server player use the belt stack as if it were in the main hand, with at most one Session
 * per player held in ACTIVE. start copies the belt stack, registers the session and only then
 * calls method_14256 with that copy, so main-hand reads and writes routed through virtualMainHand
 * and setVirtualMainHand during the call already find it. tick runs after each player tick and
 * decides whether to keep, restart or end the use. commitIfChanged writes the virtual stack back
 * through BeltMutationService whenever it differs from lastCommitted. Each path that ends a
 * session also sends a stopped use state to clients.
 */
package net.beldavel.beltslot.gameplay.use;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.beldavel.beltslot.bootstrap.NeoForge121xBeltServices;
import net.beldavel.beltslot.bootstrap.NeoForge121xEntrypoint;
import net.beldavel.beltslot.common.core.BeltMutationService;
import net.beldavel.beltslot.common.model.BeltUseCommitResult;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/**
 * Tracks server-side use sessions in which a copy of the belt stack stands in for the main hand.
 */
public final class BeltUseSessionManager {
    /**
     * Keyed by player UUID; only start adds entries, and it refuses players already present.
     */
    private static final Map<UUID, Session> ACTIVE = new ConcurrentHashMap<>();

    private BeltUseSessionManager() {
    }

    public static boolean start(class_3222 player) {
        // Dead players, spectators and players who already hold a session are
        // refused, so a second start never overwrites a running session.
        if (player == null || player.method_29504() || player.method_7325() || ACTIVE.containsKey(player.method_5667())) {
            return false;
        }

        BeltMutationService<class_3222, class_1799> belt = service();
        class_1799 initial = belt.get(player);
        // An empty belt has nothing to use, so the client is resynced and no session is created.
        if (initial.method_7960()) {
            belt.syncSelf(player);
            return false;
        }

        // The slot from method_67532 and the field_7512 menu are captured so tick can end the
        // session when either changes.
        Session session = new Session(player, initial.method_7972(), player.method_31548().method_67532(), player.field_7512);
        // Registered before method_14256 runs, because main-hand lookups made during that call
        // find the session through ACTIVE.
        ACTIVE.put(player.method_5667(), session);
        try {
            class_1269 result = player.field_13974.method_14256(
                    player,
                    player.method_51469(),
                    session.virtualStack,
                    class_1268.field_5808
            );
            // Whatever the use call wrote into the virtual stack is committed before deciding
            // whether the use continues.
            commitIfChanged(session);
            // Use continues only while the player is still using and the result is not FAIL;
            // every other outcome ends the session at once.
            if (player.method_6115() && result != class_1269.field_5814) {
                belt.syncUseState(player, true, session.virtualStack.method_7972());
            } else {
                finish(player, false);
            }
            // true means a session was started, even if the else branch above has already ended
            // it.
            return true;
        } catch (Throwable throwable) {
            NeoForge121xEntrypoint.LOGGER.error(
                    "Failed to start belt item use for player {}",
                    player.method_5477().getString(),
                    throwable
            );
            ACTIVE.remove(player.method_5667(), session);
            belt.syncUseState(player, false, class_1799.field_8037);
            belt.syncSelf(player);
            throw throwable;
        }
    }

    public static void release(class_3222 player) {
        finish(player, true);
    }

    public static void tick(class_3222 player) {
        Session session = ACTIVE.get(player.method_5667());
        if (session == null) {
            return;
        }

        // The menu is compared by reference, so opening any other menu, even an equal one, ends
        // the session with a release.
        if (player.method_31548().method_67532() != session.selectedSlot || player.field_7512 != session.containerMenu) {
            finish(player, true);
            return;
        }

        class_1799 current = service().get(player);
        // A belt that no longer matches lastCommitted was changed by something other than this
        // session's commits.
        if (!class_1799.method_7973(current, session.lastCommitted)) {
            finish(player, true);
            return;
        }

        // When use has stopped, pending changes are committed first; for example, a use that
        // emptied or replaced the virtual stack no longer matches lastCommitted, so the session
        // ends instead of restarting.
        if (!player.method_6115()) {
            commitIfChanged(session);
            if (session.vanillaCompletionStarted) {
                finish(player, false);
                return;
            }
            if (!session.virtualStack.method_7960()
                    && class_1799.method_7973(session.virtualStack, session.lastCommitted)) {
                // The virtual stack is still the committed belt stack, so use starts again.
                player.method_6019(class_1268.field_5808);
                return;
            }
            finish(player, false);
            return;
        }

        commitIfChanged(session);
    }

    /**
     * releaseVanillaUse is true for player releases and for interruptions found by tick, false
     * when the use already ended.
     */
    public static void finish(class_3222 player, boolean releaseVanillaUse) {
        Session session = ACTIVE.get(player.method_5667());
        if (session == null) {
            return;
        }

        try {
            if (releaseVanillaUse && player.method_6115()) {
                player.method_6075();
            }
            commitIfChanged(session);
        } finally {
            // The finally block removes the session and clears client use state even if the commit
            // throws.
            ACTIVE.remove(player.method_5667(), session);
            service().syncUseState(player, false, class_1799.field_8037);
        }
    }

    /**
     * Returns the live virtual stack, not a copy, or null without a session; the mixins treat null
     * as no session.
     */
    public static class_1799 virtualMainHand(class_3222 player) {
        Session session = ACTIVE.get(player.method_5667());
        return session == null ? null : session.virtualStack;
    }

    /**
     * Stores a copy of a main-hand write made during a session as the new virtual stack. It is
     * committed to the belt on the next commit.
     */
    public static void setVirtualMainHand(class_3222 player, class_1799 stack) {
        Session session = ACTIVE.get(player.method_5667());
        if (session != null) {
            session.virtualStack = stack.method_7972();
        }
    }

    public static boolean isActive(class_3222 player) {
        return player != null && ACTIVE.containsKey(player.method_5667());
    }

    /**
     * Records that vanilla started completing the virtual use, so the session ends once use stops.
     */
    public static void markVanillaCompletion(class_3222 player) {
        Session session = player == null ? null : ACTIVE.get(player.method_5667());
        if (session != null) {
            session.vanillaCompletionStarted = true;
        }
    }

    /**
     * Gives field_8037 when there is no session, otherwise a copy, so callers cannot change the
     * live stack.
     */
    public static class_1799 activeStack(class_3222 player) {
        class_1799 stack = virtualMainHand(player);
        return stack == null ? class_1799.field_8037 : stack.method_7972();
    }

    private static void commitIfChanged(Session session) {
        if (class_1799.method_7973(session.virtualStack, session.lastCommitted)) {
            return;
        }
        class_1799 result = session.virtualStack.method_7972();
        BeltUseCommitResult outcome = service().commitUseResult(session.player, result);
        // If the service rejects a non-empty result, the stack goes to the player's inventory
        // through method_7398 and the virtual stack is emptied.
        if (outcome == BeltUseCommitResult.REJECTED && !result.method_7960()) {
            session.player.method_31548().method_7398(result);
            session.virtualStack = class_1799.field_8037;
        }
        // Re-read from the belt rather than taken from result, so later comparisons use what the
        // service actually stored.
        session.lastCommitted = service().get(session.player).method_7972();
        // Clients are told the use goes on, with the stack now used, while the player still uses it.
        boolean using = session.player.method_6115();
        service().syncUseState(session.player, using, using ? session.virtualStack.method_7972() : class_1799.field_8037);
    }

    private static BeltMutationService<class_3222, class_1799> service() {
        return NeoForge121xBeltServices.beltMutationService();
    }

    /**
     * virtualStack is what vanilla reads and writes during the use and lastCommitted the belt
     * content after the latest commit; both start as separate copies of the initial belt stack.
     */
    private static final class Session {
        private final class_3222 player;
        private final int selectedSlot;
        private final Object containerMenu;
        private class_1799 virtualStack;
        private class_1799 lastCommitted;
        private boolean vanillaCompletionStarted;

        private Session(class_3222 player, class_1799 initialStack, int selectedSlot, Object containerMenu) {
            this.player = player;
            this.selectedSlot = selectedSlot;
            this.containerMenu = containerMenu;
            this.virtualStack = initialStack.method_7972();
            this.lastCommitted = initialStack.method_7972();
        }
    }
}
