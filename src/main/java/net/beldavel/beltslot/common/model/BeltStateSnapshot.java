/*
 * Pairs an entity id with its stack; a null stack throws at construction.
 */
package net.beldavel.beltslot.common.model;

import java.util.Objects;

@SuppressWarnings("java:S3740")
public record BeltStateSnapshot<S>(int entityId, S stack) {
    public BeltStateSnapshot {
        Objects.requireNonNull(stack, "stack");
    }
}
