package fendelor.core;

/**
 * Whether position tracking is switched on; while it is, the map views ask to keep the screen
 * awake (their sleep controllers read it and switch it with the screen state).
 */
public class Tracking {

	private static volatile boolean enabled;

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean on) {
		enabled = on;
	}
}
