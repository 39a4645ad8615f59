// Stand-in for Minecraft's Entity: an id, a UUID, a world and a position.
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 {
    private static final AtomicInteger CURRENT_ID = new AtomicInteger();
    private int id = CURRENT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    protected class_1937 world;
    private double x;
    private double y;
    private double z;
    private double lastX;
    private double lastY;
    private double lastZ;

    protected class_1297(class_1937 world) {
        this.world = world;
    }

    /** getId */
    public int method_5628() {
        return id;
    }

    /** setId */
    public void method_5838(int id) {
        this.id = id;
    }

    /** getUuid */
    public UUID method_5667() {
        return uuid;
    }

    /** setUuid */
    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    /** getEntityWorld */
    public class_1937 method_73183() {
        return world;
    }

    public void setWorld(class_1937 world) {
        this.world = world;
    }

    /** getX */
    public double method_23317() {
        return x;
    }

    /** getY */
    public double method_23318() {
        return y;
    }

    /** getZ */
    public double method_23321() {
        return z;
    }

    /** getEyeY */
    public double method_23320() {
        // Always 1.62 above y; Minecraft adds each entity's own eye height.
        return y + 1.62D;
    }

    /** getBlockPos */
    public class_2338 method_24515() {
        return class_2338.method_49637(x, y, z);
    }

    /** getLerpedPos */
    public class_243 method_31166(float delta) {
        return new class_243(lastX + (x - lastX) * delta, lastY + (y - lastY) * delta, lastZ + (z - lastZ) * delta);
    }

    /** setPosition */
    public void method_5814(double x, double y, double z) {
        // Only stores the coordinates; Minecraft's also moves the bounding box.
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getName */
    public class_2561 method_5477() {
        // The Java class's simple name, not the entity type's name as in Minecraft.
        return class_2561.method_43470(getClass().getSimpleName());
    }

    /** tick */
    public void method_5773() {
        lastX = x;
        lastY = y;
        lastZ = z;
    }
}
