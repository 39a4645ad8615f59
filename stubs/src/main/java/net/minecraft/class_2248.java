// Stand-in for Minecraft's Block: an id, whether it is air or solid, and the light it gives.
package net.minecraft;

public class class_2248 {
    private final String id;
    private final int luminance;
    private final boolean air;
    private final class_2680 defaultState;

    public class_2248(String id, int luminance, boolean air) {
        this.id = id;
        this.luminance = luminance;
        this.air = air;
        this.defaultState = new class_2680(this, null);
    }

    /** getDefaultState */
    public class_2680 method_9564() {
        return defaultState;
    }

    int luminance(class_2680 state) {
        // Ignores the state, unlike vanilla's per-state luminance.
        return luminance;
    }

    boolean isAir() {
        return air;
    }

    @Override
    public String toString() {
        return id;
    }
}
