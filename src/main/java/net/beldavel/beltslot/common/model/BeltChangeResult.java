/*
 * Carries a belt change's changed flag with its previous and current states; a null state throws
 * at construction.
 */
package net.beldavel.beltslot.common.model;

import java.util.Objects;

@SuppressWarnings("java:S3740")
public record BeltChangeResult<S>(boolean changed, S previousState, S currentState) {
    public BeltChangeResult {
        Objects.requireNonNull(previousState, "previousState");
        Objects.requireNonNull(currentState, "currentState");
    }
}
