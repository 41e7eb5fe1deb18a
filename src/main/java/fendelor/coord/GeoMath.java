package fendelor.coord;

import fendelor.sound.SoundManager;

/**
 * Angle helpers for route guidance on the map.
 */
public class GeoMath {
	private GeoMath() {
	}

	/**
	 * Screen angle (0 along +x, y pointing down, 0..359) to a compass bearing (0 up/north,
	 * clockwise): +x gives 90, down gives 180, up gives 0.
	 */
	public static int realAngle(int screenDegrees) {
		return (screenDegrees + 90) % 360;
	}

	/**
	 * Smallest difference between two bearings, 0 to 180: 350 and 10 give 20.
	 */
	public static int angleDiff(int a, int b) {
		int diff = Math.abs(a - b) % 360;
		return diff > 180 ? 360 - diff : diff;
	}

	/** Whether the guidance message sound is switched on. */
	public static boolean isSoundEnabled() {
		return SoundManager.instance.messageSound != null && SoundManager.instance.messageSound.enabled;
	}
}
