package net.beldavel.beltslot.common.light;

/**
 * Pure dynamic-light math for belt light sources.
 *
 * <p>Each light source contributes a spherical level field: the source's luminance at its centre, falling off
 * linearly to zero at {@link #radiusFor(int)}.
 */
public final class DynamicLightMath {
    /**
     * Radius in blocks reached by a source of maximum luminance.
     */
    public static final double MAX_RADIUS = 7.75D;
    private static final int MAX_LUMINANCE = 15;

    private DynamicLightMath() {
    }

    /**
     * Returns the dynamic light level at the centre of block {@code (blockX,blockY,blockZ)} when the source is at
     * fractional position {@code (sourceX,sourceY,sourceZ)} with luminance {@code luminance}.
     *
     * <p>Returns 0 for a non-positive {@code luminance}. The level falls off linearly from the luminance at the
     * source to zero at the source's radius.
     */
    public static double levelAt(int blockX, int blockY, int blockZ, double sourceX, double sourceY, double sourceZ, int luminance) {
        return levelAtPosition(blockX + 0.5D, blockY + 0.5D, blockZ + 0.5D, sourceX, sourceY, sourceZ, luminance);
    }

    /**
     * Returns the dynamic light level at fractional target {@code (targetX,targetY,targetZ)}.
     */
    public static double levelAtPosition(double targetX, double targetY, double targetZ, double sourceX, double sourceY,
            double sourceZ, int luminance) {
        // Out-of-range luminance is clamped to 0..15 first, so negative values give no light and
        // values above 15 behave as 15.
        int clamped = Math.max(0, Math.min(MAX_LUMINANCE, luminance));
        if (clamped == 0) {
            return 0.0D;
        }
        double radius = radiusFor(clamped);
        double dx = targetX - sourceX;
        double dy = targetY - sourceY;
        double dz = targetZ - sourceZ;
        double distanceSq = dx * dx + dy * dy + dz * dz;
        // Comparing squared distances skips the square root for targets outside the radius; a
        // target exactly on the radius still passes and yields 0.
        if (distanceSq > radius * radius) {
            return 0.0D;
        }
        double distance = Math.sqrt(distanceSq);
        // At full luminance a target 3.875 blocks away gets 1 - 3.875/7.75 = 0.5, so level 7.5.
        double fallOff = 1.0D - (distance / radius);
        return fallOff * clamped;
    }

    /**
     * Returns the world-space radius reached by a source of the given luminance.
     *
     * <p>The radius scales linearly with the clamped luminance, up to {@link #MAX_RADIUS} at full luminance.
     */
    public static double radiusFor(int luminance) {
        int clamped = Math.max(0, Math.min(MAX_LUMINANCE, luminance));
        // Example: luminance 6 gives 7.75 * 6 / 15 = 3.1 blocks; luminance 0 gives radius 0.
        return MAX_RADIUS * clamped / MAX_LUMINANCE;
    }

    /**
     * Raises the block-light lane of a packed light value to the dynamic level when it is brighter than the
     * existing block light; otherwise returns the packed value unchanged.
     */
    public static int applyToPackedLight(double dynamicLevel, int packedLight) {
        double boosted = Math.max(0.0D, Math.min(MAX_LUMINANCE, dynamicLevel));
        // The existing block level is read from bits 4..7, so only whole levels 0..15 are
        // compared.
        int baseBlockLevel = (packedLight >> 4) & 0xF;
        if (boosted <= baseBlockLevel) {
            return packedLight;
        }
        // Keep the upper bits (sky lane) and replace the low 20 bits with the block level in 1/16 steps.
        int newBlockLight = (int) (boosted * 16.0D);
        int preservedUpper = packedLight & 0xFFF00000;
        int blockLane = newBlockLight & 0x000FFFFF;
        return preservedUpper | blockLane;
    }
}
