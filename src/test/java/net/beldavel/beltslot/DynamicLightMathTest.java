package net.beldavel.beltslot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.beldavel.beltslot.common.light.DynamicLightMath;

class DynamicLightMathTest {
    @Test
    void lightFallsOffLinearlyToTheRadiusOfTheClampedLuminance() {
        assertEquals(7.75D, DynamicLightMath.radiusFor(15));
        assertEquals(3.1D, DynamicLightMath.radiusFor(6), 1e-9);
        assertEquals(7.75D, DynamicLightMath.radiusFor(99));
        assertEquals(15.0D, DynamicLightMath.levelAtPosition(0, 0, 0, 0, 0, 0, 15));
        assertEquals(7.5D, DynamicLightMath.levelAtPosition(3.875D, 0, 0, 0, 0, 0, 15), 1e-9);
        assertEquals(0.0D, DynamicLightMath.levelAtPosition(7.76D, 0, 0, 0, 0, 0, 15));
        assertEquals(0.0D, DynamicLightMath.levelAtPosition(0, 0, 0, 0, 0, 0, -4));
        assertEquals(7.0D, DynamicLightMath.levelAt(0, 0, 0, 0.5D, 0.5D, 0.5D, 7));
    }

    @Test
    void onlyABrighterLevelReplacesTheBlockLaneAndTheSkyLaneStays() {
        int packed = 3 << 4 | 12 << 20;
        assertEquals(packed, DynamicLightMath.applyToPackedLight(2.5D, packed));
        assertEquals(packed, DynamicLightMath.applyToPackedLight(3.0D, packed));
        assertEquals(12 << 20 | 120, DynamicLightMath.applyToPackedLight(7.5D, packed));
        assertEquals(12 << 20 | 240, DynamicLightMath.applyToPackedLight(40.0D, packed));
    }
}
