/*
 * Carries out every belt change for a player: the stack is checked and sanitized by
 * BeltRuleEngine, stored in BeltStateRepository and, when it really changed, sent out through
 * BeltSyncPort. setWithResult is the core step; set, clear, commitUseResult, swapWithCursor,
 * insertFrom, extractTo and copyFromClone all reach it through each other, while
 * sanitizeStoredState writes the repository directly and leaves syncing to its caller.
 */
package net.beldavel.beltslot.common.core;

import java.util.Objects;

import net.beldavel.beltslot.common.api.BeltRuleConfigSnapshot;
import net.beldavel.beltslot.common.api.BeltStackAccess;
import net.beldavel.beltslot.common.api.BeltStackOps;
import net.beldavel.beltslot.common.api.BeltStateRepository;
import net.beldavel.beltslot.common.api.BeltSyncPort;
import net.beldavel.beltslot.common.model.BeltChangeResult;
import net.beldavel.beltslot.common.model.BeltUseCommitResult;

public final class BeltMutationService<P, S> {
    private final BeltStateRepository<P, S> stateRepository;
    private final BeltSyncPort<P> syncPort;
    private final BeltRuleEngine<S> ruleEngine;
    private final BeltRuleConfigSnapshot ruleConfig;
    private final BeltStackOps<S> stackOps;

    public BeltMutationService(
            BeltStateRepository<P, S> stateRepository,
            BeltSyncPort<P> syncPort,
            BeltRuleEngine<S> ruleEngine,
            BeltRuleConfigSnapshot ruleConfig,
            BeltStackOps<S> stackOps
    ) {
        this.stateRepository = Objects.requireNonNull(stateRepository, "stateRepository");
        this.syncPort = Objects.requireNonNull(syncPort, "syncPort");
        this.ruleEngine = Objects.requireNonNull(ruleEngine, "ruleEngine");
        this.ruleConfig = Objects.requireNonNull(ruleConfig, "ruleConfig");
        this.stackOps = Objects.requireNonNull(stackOps, "stackOps");
    }

    public S get(P player) {
        return stateRepository.get(player);
    }

    public boolean set(P player, S stack) {
        return setWithResult(player, stack).changed();
    }

    /**
     * Both states in the result are copies taken before any write, so they still describe this
     * change after the repository is updated again.
     */
    public BeltChangeResult<S> setWithResult(P player, S stack) {
        S previous = stateRepository.get(player);
        S previousCopy = stackOps.copy(previous);
        // An empty stack skips the rule check, so clearing always goes on to sanitize, which
        // returns empty, and is never refused.
        if (!stackOps.isEmpty(stack) && !ruleEngine.canEquipInBelt(stack, ruleConfig)) {
            // A refused stack leaves the stored state alone but still re-sends it to the player,
            // whereas an unchanged result below sends nothing.
            syncSelf(player);
            return new BeltChangeResult<>(false, previousCopy, previousCopy);
        }
        S sanitized = ruleEngine.sanitize(stack, ruleConfig);
        S sanitizedCopy = stackOps.copy(sanitized);
        // If sanitizing yields what is already stored, nothing is written or synced and the result
        // reports no change.
        if (stackOps.isSame(previous, sanitized)) {
            return new BeltChangeResult<>(false, previousCopy, previousCopy);
        }
        stateRepository.set(player, sanitized);
        sync(player);
        return new BeltChangeResult<>(true, previousCopy, sanitizedCopy);
    }

    public boolean clear(P player) {
        return set(player, stackOps.empty());
    }

    /**
     * Stored stacks are written through set and may be clamped; STORED is returned even when set
     * reports no change, and a refused result empties the belt instead of keeping the old stack.
     */
    public BeltUseCommitResult commitUseResult(P player, S result) {
        if (stackOps.isEmpty(result)) {
            clear(player);
            return BeltUseCommitResult.EMPTY;
        }
        if (!ruleEngine.canEquipInBelt(result, ruleConfig)) {
            clear(player);
            return BeltUseCommitResult.REJECTED;
        }
        set(player, result);
        return BeltUseCommitResult.STORED;
    }

    /**
     * The cursor gets the old belt stack only once the belt has taken the cursor stack, so a
     * refusal changes neither. Into an empty belt this is insertFrom, so what sanitizing cut stays
     * on the cursor.
     */
    public boolean swapWithCursor(P player, BeltStackAccess<S> cursorAccess) {
        S beltStack = get(player);
        if (stackOps.isEmpty(beltStack)) {
            return insertFrom(player, cursorAccess);
        }
        S cursorStack = stackOps.copy(cursorAccess.get());
        // set returns false both when the cursor stack is refused and when it matches the belt
        // stack, and then the cursor is left untouched. An empty cursor is accepted, so the swap
        // then acts as taking the belt stack out.
        if (!set(player, cursorStack)) {
            return false;
        }
        cursorAccess.set(stackOps.copy(beltStack));
        return true;
    }

    /**
     * Only into an empty belt; the source gives up only what the belt has accepted, so a count cut
     * by sanitizing stays in the source.
     */
    public boolean insertFrom(P player, BeltStackAccess<S> sourceAccess) {
        if (!stackOps.isEmpty(get(player))) {
            return false;
        }
        S sourceStack = stackOps.copy(sourceAccess.get());
        BeltChangeResult<S> result = setWithResult(player, sourceStack);
        if (!result.changed()) {
            return false;
        }
        // Example: a source of 100 items whose max stack size is 64 is stored as 64, so the source
        // keeps 100 - 64 = 36.
        stackOps.setCount(sourceStack, stackOps.getCount(sourceStack) - stackOps.getCount(result.currentState()));
        // A source whose count dropped to zero is replaced by stackOps.empty() rather than kept as
        // a zero-count stack.
        sourceAccess.set(stackOps.isEmpty(sourceStack) ? stackOps.empty() : sourceStack);
        return true;
    }

    public boolean extractTo(P player, BeltStackAccess<S> targetAccess) {
        S beltStack = get(player);
        if (stackOps.isEmpty(beltStack)) {
            return false;
        }
        // Extraction needs an empty target; the copy is placed there before the belt is cleared,
        // so the stack is never absent from both.
        S targetStack = targetAccess.get();
        if (!stackOps.isEmpty(targetStack)) {
            return false;
        }
        targetAccess.set(stackOps.copy(beltStack));
        return clear(player);
    }

    public void copyFromClone(P newPlayer, P oldPlayer) {
        // set returns false when the stack is unchanged or refused, and neither case syncs
        // everyone, so the new player is synced here anyway.
        if (!set(newPlayer, get(oldPlayer))) {
            sync(newPlayer);
        }
    }

    /**
     * Re-applies the current rules to what is already stored, for example emptying a stack whose
     * item is now denied or cutting its count to the cap, and returns whether it wrote; it never
     * syncs.
     */
    public boolean sanitizeStoredState(P player) {
        S current = stateRepository.get(player);
        S sanitized = ruleEngine.sanitize(current, ruleConfig);
        if (!stackOps.isSame(current, sanitized)) {
            stateRepository.set(player, sanitized);
            return true;
        }
        return false;
    }

    public void sanitizeStoredStateAndSync(P player) {
        sanitizeStoredState(player);
        sync(player);
    }

    public void sync(P player) {
        syncPort.sync(player);
    }

    public void syncSelf(P player) {
        syncPort.syncSelf(player);
    }

    public void syncTargetToViewer(P viewer, P target) {
        syncPort.syncTargetToViewer(viewer, target);
    }

    public void syncUseState(P player, boolean active, S virtualStack) {
        syncPort.syncUseState(player, active, virtualStack);
    }
}
