/*
 * Supplies the master switches and the allow and deny lists that BeltRuleEngine checks before a
 * stack may enter the belt.
 */
package net.beldavel.beltslot.common.api;

import java.util.List;

public interface BeltRuleConfigSnapshot {
    boolean enableBeltSlot();

    boolean enableTotem();

    List<String> allowedItems();

    List<String> allowedTags();

    List<String> deniedItems();

    List<String> deniedTags();
}
