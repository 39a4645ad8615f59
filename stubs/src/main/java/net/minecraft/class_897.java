// Stand-in for Minecraft's EntityRenderer: the packed light an entity is drawn with.
package net.minecraft;

public class class_897<T extends class_1297> {
    /** getLight: the client world's light at the entity's block. */
    public final int method_24088(T entity, float tickDelta) {
        return ((class_638) entity.method_73183()).packedLight(class_2338.method_49637(
                entity.method_31166(tickDelta).field_1352, entity.method_31166(tickDelta).field_1351, entity.method_31166(tickDelta).field_1350));
    }
}
