/*
 * Holds the beltslot:allowed item tag key as a constant, built once when the class loads, in
 * registry class_7924.field_41197. The private constructor prevents instances.
 */
package net.beldavel.beltslot.platform.registry;

import java.util.Objects;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public final class NeoForge121xTags {
    public static final class_6862<class_1792> BELT_ALLOWED = class_6862.method_40092(
            class_7924.field_41197,
            Objects.requireNonNull(class_2960.method_43902("beltslot", "allowed"), "Invalid belt tag id")
    );

    private NeoForge121xTags() {
    }
}
