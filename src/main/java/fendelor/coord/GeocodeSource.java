package fendelor.coord;

/**
 * Reverse geocoding: the named places at a position.
 */
public interface GeocodeSource {
	public Describable[] geocode(GeoPoint coord);
}
