package fendelor.geo;

import fendelor.coord.GpsState;
import fendelor.coord.Orientation;

/**
 * Shutdown of the position state kept in static fields, so a restart in the same process starts
 * clean.
 */
public class GeoRegistry {
	private GeoRegistry() {
	}

	public static void clear() {
		GpsState.mode = 0;
		GpsState.active = false;
		GpsState.state = 0;
		Orientation.init(0);
		Orientation.setAutoRotate(false);
	}
}
