/*
 * Checks that applyToPackedLight only ever raises the block-light field, which holds the level
 * times 16, and leaves the sky field at bit 20 unchanged.
 */
package net.beldavel.beltslot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.beldavel.beltslot.common.light.DynamicLightMath;

class DynamicLightMathTest {
    @Test
    void onlyABrighterLevelReplacesTheBlockLaneAndTheSkyLaneStays() {
        // Block 3, sky 12. Levels 2.5 and 3.0 are not brighter, so the input comes back. 7.5 gives
        // 120, which is 7.5 times 16. 40.0 is capped at 240, which is 15 times 16.
        int packed = 3 << 4 | 12 << 20;
        assertEquals(packed, DynamicLightMath.applyToPackedLight(2.5D, packed));
        assertEquals(packed, DynamicLightMath.applyToPackedLight(3.0D, packed));
        assertEquals(12 << 20 | 120, DynamicLightMath.applyToPackedLight(7.5D, packed));
        assertEquals(12 << 20 | 240, DynamicLightMath.applyToPackedLight(40.0D, packed));
    }
}
