// Stand-in for Minecraft's GameMode.
package net.minecraft;

/**
 * Adventure mode is absent here, unlike Minecraft's GameMode.
 */
public enum class_1934 {
    field_9215,
    field_9220,
    field_9216;

    @Override
    public String toString() {
        return switch (this) {
            case field_9215 -> "survival";
            case field_9220 -> "creative";
            case field_9216 -> "spectator";
        };
    }
}
