/*
 * Tracks players whose belt stack gives light and reports how bright any point is. tick rebuilds
 * the sources once per client tick and passes the sections around each added, moved, changed or
 * removed source to field_1769.method_8571. The read methods use the latest array without locking.
 */
package net.beldavel.beltslot.client.light;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.beldavel.beltslot.client.state.ClientBeltState;
import net.beldavel.beltslot.common.light.DynamicLightMath;
import net.beldavel.beltslot.gameplay.rules.NeoForge121xBeltLightResolver;
import net.beldavel.beltslot.platform.config.NeoForge121xBeltConfig;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_638;

public final class ClientDynamicLightEngine {
	private static final double SOURCE_HEIGHT = 0.85D;
	/**
	 * The value is a squared distance, so a source must move more than 0.1 blocks from its anchor,
	 * or change luminance, to count as changed.
	 */
	private static final double UPDATE_DISTANCE_SQUARED = 0.01D;

	/**
	 * The array is replaced whole and never mutated, so readers iterating it see one complete
	 * snapshot.
	 */
	private static volatile Source[] sources = new Source[0];
	private static class_638 trackedLevel;
	/**
	 * Keyed by method_5628, it holds each source's anchor: the position where its sections were
	 * last scheduled, which is not always its current position.
	 */
	private static Map<Integer, Source> trackedSources = Map.of();

	private ClientDynamicLightEngine() {
	}

	public static void tick(class_310 minecraft) {
		class_638 level = minecraft.field_1687;
		if (level == null) {
			sources = new Source[0];
			trackedSources = Map.of();
			trackedLevel = null;
			return;
		}

		// A new level drops the old sources without scheduling them, so positions from the
		// previous level are never compared.
		if (trackedLevel != level) {
			sources = new Source[0];
			trackedSources = Map.of();
			trackedLevel = level;
		}

		Map<Integer, Source> nextTracked = new HashMap<>();
		// When lights are disabled nextTracked stays empty, so every tracked source counts as
		// removed and its area is rebuilt once.
		if (isEnabled()) {
			for (class_1657 player : level.method_18456()) {
				int luminance = NeoForge121xBeltLightResolver.getLightLevel(ClientBeltState.get(player));
				if (luminance > 0) {
					nextTracked.put(player.method_5628(), new Source(
						player.method_23317(),
						player.method_23318() + SOURCE_HEIGHT,
						player.method_23321(),
						luminance
					));
				}
			}
		}

		Map<Integer, Source> nextRebuildAnchors = new HashMap<>();
		List<Source> dirtySources = new ArrayList<>();
		for (Map.Entry<Integer, Source> entry : nextTracked.entrySet()) {
			Source previous = trackedSources.get(entry.getKey());
			Source current = entry.getValue();
			// Both the old and the new position are dirty, so the area being left and the area
			// being entered are both rebuilt.
			if (previous == null || previous.changedFrom(current)) {
				if (previous != null) {
					dirtySources.add(previous);
				}
				dirtySources.add(current);
				nextRebuildAnchors.put(entry.getKey(), current);
			} else {
				// Keeping the old anchor lets slow drift add up: 0.06 blocks per tick is 0.0036
				// squared, under the threshold, but two ticks give 0.12 from the anchor, or
				// 0.0144, which makes the source dirty.
				nextRebuildAnchors.put(entry.getKey(), previous);
			}
		}
		// Sources that are gone are scheduled at their last anchor.
		for (Map.Entry<Integer, Source> entry : trackedSources.entrySet()) {
			if (!nextTracked.containsKey(entry.getKey())) {
				dirtySources.add(entry.getValue());
			}
		}

		trackedSources = Map.copyOf(nextRebuildAnchors);
		sources = nextTracked.values().toArray(Source[]::new);

		for (Source source : dirtySources) {
			scheduleAffectedSections(minecraft, source);
		}
	}

	public static int applyDynamicLight(class_2338 pos, int packedLight) {
		return DynamicLightMath.applyToPackedLight(getDynamicLightLevel(pos), packedLight);
	}

	public static int applyDynamicLight(double x, double y, double z, int packedLight) {
		return DynamicLightMath.applyToPackedLight(getDynamicLightLevel(x, y, z), packedLight);
	}

	public static double getDynamicLightLevel(class_2338 pos) {
		return getDynamicLightLevel(pos.method_10263() + 0.5D, pos.method_10264() + 0.5D, pos.method_10260() + 0.5D);
	}

	public static double getDynamicLightLevel(double x, double y, double z) {
		// The brightest source wins, and with no sources the result is 0.
		double maximum = 0.0D;
		for (Source source : sources) {
			maximum = Math.max(maximum, DynamicLightMath.levelAtPosition(
				x,
				y,
				z,
				source.x(),
				source.y(),
				source.z(),
				source.luminance()
			));
		}
		return maximum;
	}

	private static void scheduleAffectedSections(class_310 minecraft, Source source) {
		double radius = DynamicLightMath.radiusFor(source.luminance());
		int minSectionX = section(source.x() - radius);
		int maxSectionX = section(source.x() + radius);
		int minSectionY = section(source.y() - radius);
		int maxSectionY = section(source.y() + radius);
		int minSectionZ = section(source.z() - radius);
		int maxSectionZ = section(source.z() + radius);

		for (int x = minSectionX; x <= maxSectionX; x++) {
			for (int y = minSectionY; y <= maxSectionY; y++) {
				for (int z = minSectionZ; z <= maxSectionZ; z++) {
					minecraft.field_1769.method_8571(x, y, z);
				}
			}
		}
	}

	private static int section(double coordinate) {
		// Flooring before the divide keeps negatives in the right section: -0.5 floors to -1,
		// giving section -1, while 17.3 gives section 1.
		return Math.floorDiv((int) Math.floor(coordinate), 16);
	}

	private static boolean isEnabled() {
		// If reading the config throws IllegalStateException, lights are treated as enabled.
		try {
			return NeoForge121xBeltConfig.ENABLE_BELT_LIGHTS.get();
		} catch (IllegalStateException exception) {
			return true;
		}
	}

	private record Source(double x, double y, double z, int luminance) {
		private boolean changedFrom(Source other) {
			double dx = this.x - other.x;
			double dy = this.y - other.y;
			double dz = this.z - other.z;
			return this.luminance != other.luminance || dx * dx + dy * dy + dz * dz > UPDATE_DISTANCE_SQUARED;
		}
	}
}
