package fendelor.coord;

/**
 * The values a fix is asked to meet, taken from a received fix (LocationTracker's
 * configureCriteria): position, heading, accuracy and altitude accuracy. A value not given is
 * NaN, the position null.
 */
public class FixCriteria implements GpsFix {
	private GeoPoint location;
	private float heading = Float.NaN;
	private float accuracy = Float.NaN;
	private float altitudeAccuracy = Float.NaN;

	public void setLocation(GeoPoint location) {
		this.location = location;
	}

	public void setHeading(float heading) {
		this.heading = heading;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public void setAltitudeAccuracy(float altitudeAccuracy) {
		this.altitudeAccuracy = altitudeAccuracy;
	}

	@Override
	public GeoPoint getLocation() {
		return location;
	}

	@Override
	public boolean isValid() {
		return location != null;
	}

	@Override
	public float getAltitude() {
		return location == null ? Float.NaN : location.getAltitude();
	}

	@Override
	public float getHeading() {
		return heading;
	}

	@Override
	public float getAccuracy() {
		return accuracy;
	}

	@Override
	public float getAltitudeAccuracy() {
		return altitudeAccuracy;
	}

	/** Not part of the criteria: NaN. */
	@Override
	public float getSpeed() {
		return Float.NaN;
	}

	/** Not part of the criteria: -1, unknown. */
	@Override
	public int getSatelliteCount() {
		return -1;
	}

	/** Not part of the criteria: -1, unknown. */
	@Override
	public float getDilution() {
		return -1;
	}

	/** Not part of the criteria: -1, no level. */
	@Override
	public int getFixType() {
		return -1;
	}

	@Override
	public int getStatus() {
		return 0;
	}

	@Override
	public long getTimestamp() {
		return 0;
	}
}
