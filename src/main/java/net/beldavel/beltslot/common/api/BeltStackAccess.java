/*
 * Reads and replaces one stack held outside the belt, which BeltMutationService moves into or out
 * of the belt.
 */
package net.beldavel.beltslot.common.api;

public interface BeltStackAccess<S> {
    S get();

    void set(S stack);
}
