/*
 * Holds a fixed table of one ellipsoid, WGS-84, which callers reach by index or by name.
 */
package fendelor.coord;

/**
 * Ellipsoids is a static container for the known ellipsoids.
 */
public class Ellipsoids {
	static private Ellipsoid[] SPHEROIDS = new Ellipsoid[] {
		new Ellipsoid("WGS-84", 6378137, 0.00669438),
	};

	private Ellipsoids() {
	}

	public static Ellipsoid get(int pArrayIndex) {
		// Only index 0 is valid; any other index returns null instead of throwing.
		return (pArrayIndex >= 0 && pArrayIndex <= 0) ? SPHEROIDS[pArrayIndex] : null;
	}

	public static Ellipsoid getByName(String pName) {
		// Only "WGS84" in any case is accepted, so the stored name "WGS-84" itself throws; a null
		// name throws NullPointerException.
		if (!pName.equalsIgnoreCase("WGS84")) {
			throw new RuntimeException("Unkown Ellipsoid " + pName);
		}
		return get(0);
	}
}
