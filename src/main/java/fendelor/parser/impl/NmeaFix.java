package fendelor.parser.impl;

import fendelor.coord.GeoPoint;
import fendelor.gps.GpsFix;

/**
 * One epoch of NMEA sentences (GGA, RMC, GSA, GSV) as a fix. Speed is in m/s, altitude and
 * accuracy in metres; -1 (NaN for the heading) means not reported.
 */
class NmeaFix implements GpsFix {
	/** Metres of position error per unit of dilution (a usual GPS range error). */
	static final float METRES_PER_DOP = 5f;
	/** Location method "satellite" of JSR-179 (MTE_SATELLITE). */
	static final int METHOD_SATELLITE = 1;

	/** UTC time of day of the epoch as hhmmss(.ss), the key that groups sentences */
	String time = null;
	long timestamp;
	double latitude;
	double longitude;
	boolean hasPosition = false;
	float altitude = -1;
	float speed = -1;
	float heading = Float.NaN;
	/** GGA fix quality, 0 = no fix; -1 = no GGA */
	int quality = -1;
	/** RMC status 'A' (true) or 'V' (false); null = no RMC */
	Boolean rmcValid = null;
	int satellites = -1;
	int satellitesInView = -1;
	/** GSA mode: 1 = no fix, 2 = 2D, 3 = 3D; 0 = no GSA */
	int mode = 0;
	float hdop = -1;
	float vdop = -1;
	boolean hasGga = false;
	boolean hasRmc = false;
	private GeoPoint location = null;

	boolean isEmpty() {
		return !hasGga && !hasRmc;
	}

	@Override
	public boolean isValid2() {
		return isValid();
	}

	/** Both the GGA and the RMC sentence of the epoch were read. */
	@Override
	public boolean isComplete() {
		return hasGga && hasRmc;
	}

	@Override
	public boolean isValid() {
		// GGA and RMC of the epoch decide; the GSA mode may be one epoch old
		if (!hasPosition) {
			return false;
		}
		if (rmcValid != null && !rmcValid.booleanValue()) {
			return false;
		}
		return quality != 0;
	}

	@Override
	public GeoPoint getLocation() {
		if (location == null) {
			if (hasPosition) {
				location = new GeoPoint(latitude, longitude, altitude);
				location.setAccuracy(getAccuracy() < 0 ? 0 : getAccuracy());
			} else {
				// no position yet: a point that is not valid, as the readers of fixes expect one
				location = new GeoPoint(false);
			}
		}
		return location;
	}

	@Override
	public float getAltitude() {
		return altitude;
	}

	@Override
	public int getSatelliteCount() {
		return satellites;
	}

	@Override
	public float getDilution() {
		return hdop;
	}

	@Override
	public float getAccuracy() {
		return hdop > 0 ? hdop * METRES_PER_DOP : -1;
	}

	@Override
	public float getAltitudeAccuracy() {
		return vdop > 0 ? vdop * METRES_PER_DOP : -1;
	}

	@Override
	public float getSpeed() {
		return speed;
	}

	@Override
	public float getHeading() {
		return heading;
	}

	/**
	 * The levels of the other fixes (LocationFix): 4 best to 1, 0 without a valid position.
	 */
	@Override
	public int getFixType() {
		if (!isValid()) {
			return 0;
		}
		float accuracy = getAccuracy();
		boolean hasAccuracy = accuracy > 0;
		int sats = satellites;
		if (hasAccuracy && accuracy < 50 && sats > 4) {
			return 4;
		}
		if (hasAccuracy && accuracy < 150 && sats > 3) {
			return 3;
		}
		if (hasAccuracy && accuracy < 300 && sats > 2) {
			return 2;
		}
		return 1;
	}

	@Override
	public int getStatus() {
		return METHOD_SATELLITE;
	}

	@Override
	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public String toString() {
		return "time=" + time + ";lat=" + latitude + ";lon=" + longitude + ";alt=" + altitude
				+ ";speed=" + speed + ";course=" + heading + ";satellites=" + satellites
				+ ";hdop=" + hdop + ";valid=" + isValid();
	}
}
