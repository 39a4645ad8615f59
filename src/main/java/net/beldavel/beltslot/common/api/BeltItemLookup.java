/*
 * Lets the belt rules read a stack's item id and test whether it is in a tag.
 */
package net.beldavel.beltslot.common.api;

public interface BeltItemLookup<S> {
    String getItemId(S stack);

    boolean isInTag(S stack, String tagId);
}
