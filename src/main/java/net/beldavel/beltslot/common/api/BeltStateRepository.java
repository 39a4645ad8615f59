/*
 * Holds each player's single belt stack; BeltMutationService writes to it only after
 * BeltRuleEngine has sanitized the stack.
 */
package net.beldavel.beltslot.common.api;

public interface BeltStateRepository<P, S> {
    S get(P player);

    void set(P player, S stack);
}
