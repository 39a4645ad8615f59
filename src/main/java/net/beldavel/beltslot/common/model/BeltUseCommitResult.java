/*
 * Three outcomes of committing a belt use: empty, stored or rejected.
 */
package net.beldavel.beltslot.common.model;

public enum BeltUseCommitResult {

    EMPTY,
    STORED,
    REJECTED

}
