package app.map;

import fendelor.coord.GeoPoint;
import fendelor.geo.Position;

/**
 * Map positions from the positions of other parts (search results, points of interest).
 */
public class GeoPoints {

	/**
	 * The position itself when it already is a map position, otherwise a new one at its place
	 * (altitude 0).
	 */
	public static GeoPoint fromPosition(Position position) {
		if (position == null) {
			return null;
		}
		if (position instanceof GeoPoint) {
			return (GeoPoint) position;
		}
		return new GeoPoint(position.getLatitude(), position.getLongitude(), 0);
	}
}
