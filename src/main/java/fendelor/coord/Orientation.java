package fendelor.coord;

import android.view.Surface;

/**
 * Turn of the map drawing as a J2ME sprite transform: 0 upright, 5 turned 90, 3 turned 180 and
 * 6 turned 270 degrees (5 and 6 swap the axes). With automatic rotation it follows the display
 * rotation that fendelor.app.util.Orientation reads from the sensors; otherwise it stays at the
 * value the map was set up with.
 */
public class Orientation {
	private static int transform = 0;
	private static boolean autoRotate = false;

	/** Sets the transform the map is drawn with. */
	public static void init(int mapTransform) {
		transform = mapTransform;
	}

	public static void setAutoRotate(boolean enabled) {
		autoRotate = enabled;
	}

	public static int get() {
		if (!autoRotate) {
			return transform;
		}
		switch (fendelor.app.util.Orientation.getRotation()) {
			case Surface.ROTATION_90:
				return 5;
			case Surface.ROTATION_180:
				return 3;
			case Surface.ROTATION_270:
				return 6;
			default:
				return 0;
		}
	}
}
