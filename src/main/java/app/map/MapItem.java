package app.map;

public class MapItem {
	public fendelor.coord.GeoPoint tile;
	public boolean loaded, pending;
	public float zoom = -1;
	public double scale = -1;
	/** Turn of the map, whether the view stays awake, and the GPS follow mode of the view. */
	public double rotation;
	public boolean awake;
	public int gpsMode;

	public MapItem() {
	}

	/**
	 * Gives null for a null point. zoom and scale stay -1 until set.
	 */
	public static MapItem create( fendelor.coord.GeoPoint point ) {
		MapItem result = null;
		if ( point != null ) {
			result = new MapItem();
			result.tile = point;
		}
		return result;
	}
}
