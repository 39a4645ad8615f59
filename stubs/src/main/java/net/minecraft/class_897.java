// Stand-in for Minecraft's EntityRenderer: the packed light an entity is drawn with.
package net.minecraft;

public class class_897<T extends class_1297> {
    /** getLight: the client world's light at the entity's block. */
    public final int method_24088(T entity, float tickDelta) {
        // Fire ignored; Minecraft lights burning entities fully.
        class_243 pos = entity.method_31166(tickDelta);
        return ((class_638) entity.method_73183()).packedLight(class_2338.method_49637(pos.field_1352, pos.field_1351, pos.field_1350));
    }
}
