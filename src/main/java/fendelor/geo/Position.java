package fendelor.geo;

/**
 * A place the browser shows or searches around, in WGS84 degrees.
 */
public class Position {
	protected double latitude;
	protected double longitude;

	public Position(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
