package fendelor.geo;

/**
 * A place the browser shows, searches around or opens a map at, in WGS84 degrees. Map positions
 * (fendelor.coord.GeoPoint), search results and points of interest are positions.
 */
public interface Position {
	public double getLatitude();

	public double getLongitude();
}
