package fendelor.coord;

/**
 * Whether the 3D map asked for the screen to stay powered.
 */
public class PowerSettings {
	private static boolean enabled = false;

	private PowerSettings() {
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean on) {
		enabled = on;
	}
}
