/*
 * Adapts PlayerPersistentBeltStorage to BeltStateRepository for class_3222 entities by forwarding
 * get and set unchanged. Any non-null class_3222 passes the storage's server-only check.
 */
package net.beldavel.beltslot.platform.storage;

import net.beldavel.beltslot.common.api.BeltStateRepository;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public final class PlayerPersistentBeltRepository implements BeltStateRepository<class_3222, class_1799> {
    @Override
    public class_1799 get(class_3222 entity) {
        return PlayerPersistentBeltStorage.get(entity);
    }

    @Override
    public void set(class_3222 entity, class_1799 stack) {
        PlayerPersistentBeltStorage.set(entity, stack);
    }
}
