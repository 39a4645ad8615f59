// Stand-in for Minecraft's BlockState: a block and, for the light block, its level.
package net.minecraft;

import java.util.Objects;

public final class class_2680 {
    private final class_2248 block;
    private final Integer level;

    class_2680(class_2248 block, Integer level) {
        this.block = block;
        this.level = level;
    }

    public class_2248 method_26204() {
        return block;
    }

    /** getLuminance */
    public int method_26213() {
        return block.luminance(this);
    }

    /** isAir */
    public boolean method_26215() {
        return block.isAir();
    }

    /** isOf */
    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    /** with */
    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        // Ignores which property is named and stores the value as the level; vanilla throws for a
        // property the block lacks.
        return new class_2680(block, (Integer) value);
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        return (T) level;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2680 state && state.block == block && Objects.equals(state.level, level);
    }

    @Override
    public int hashCode() {
        return Objects.hash(block, level);
    }

    @Override
    public String toString() {
        return level == null ? block.toString() : block + "[level=" + level + "]";
    }
}
