/*
 * Hides the platform's stack type so the belt logic can create, copy, compare and count stacks of
 * any type S.
 */
package net.beldavel.beltslot.common.api;

public interface BeltStackOps<S> {
    S empty();

    S copy(S stack);

    boolean isEmpty(S stack);

    int getCount(S stack);

    void setCount(S stack, int count);

    int getMaxStackSize(S stack);

    boolean isSame(S left, S right);
}
