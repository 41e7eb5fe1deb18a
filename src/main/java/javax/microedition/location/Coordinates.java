/*
 * Stores a latitude, longitude and altitude, with the first two range-checked through RangeChecks
 * whenever they are set. distanceTo uses Android's distance computation reached through
 * LocationImpl. azimuthTo runs an iterative ellipsoid formula here. The methods with short names
 * repeat the named accessors and delegate to them.
 */
package javax.microedition.location;

public class Coordinates{

	private float latitude;
	private float longitude;
	private float altitude;
	/**
	 * distanceTo writes its result here and reads back element 0, so every instance shares this
	 * one buffer.
	 */
	private static float[] distanceResult = new float[1];

	public Coordinates(float latitude,float longitude,float altitude){
		setLatitude(latitude);
		setLongitude(longitude);
		this.altitude=altitude;
	}

	public float getLatitude(){
		return latitude;
	}

	public float getLongitude(){
		return longitude;
	}

	public float getAltitude(){
		return altitude;
	}

	public void setAltitude(float alt){
		this.altitude = alt;
	}

	public void setLatitude(float latitude){
		RangeChecks.checkRange(latitude, -90f, 90f, "Latitude out of range [-90.0, 90]: ");
		this.latitude = latitude; 
	}

	public void setLongitude(float longitude){
		RangeChecks.checkRange(longitude, -180f, 180f, "Longitude out of range [-180.0, 180): ");
		// checkRange admits 180 inclusively, so this extra test makes the range half-open: -180
		// and 179.9 pass, while 180 throws.
		if(longitude == 180f) {
			throw new IllegalArgumentException("Longtitude out of range [-180.0, 180): " + longitude);
		}
		this.longitude = longitude;
	}

	// Calculate distance in meters from this coordinate to another
	public float distanceTo(Coordinates coordinates){
		LocationImpl.distanceBetween(latitude, longitude, coordinates.latitude,
				coordinates.longitude, distanceResult);
		return distanceResult[0];
	}

	// Calculate the azimuth from this coordinate to another
	public float azimuthTo(Coordinates coordinates){
		return computeAzimuthTo(coordinates);
	}


	// Azimuth in degrees from this coordinate to endPoint on the WGS84 ellipsoid
    	public float computeAzimuthTo(Coordinates endPoint)
     	{
		double lat1      = getLatitude();
		double long1     = getLongitude();
        	double lat2      = endPoint.getLatitude();
        	double long2     = endPoint.getLongitude();

		// Degrees are converted with the radians constant; for example, 90 becomes about 1.5708.
		double long1Rad = radians * long1;
		double lat1Rad = radians * lat1;
		double long2Rad = long2 * radians;
		double lat2Rad = lat2 * radians;
		// tangents of the reduced latitudes
		double tanU1 = ONE_MINUS_F * Math.sin(lat1Rad) / Math.cos(lat1Rad);
		double tanU2 = ONE_MINUS_F * Math.sin(lat2Rad) / Math.cos(lat2Rad);
		double cosU1 = 1.0 / Math.sqrt(1.0 + tanU1 * tanU1);
		double sinU1 = cosU1 * tanU1;
		double cosU2 = 1.0 / Math.sqrt(1.0 + tanU2 * tanU2);
		double cosU1CosU2 = cosU1 * cosU2;
		double cosU1SinU2 = cosU1CosU2 * tanU2;
		double sinU1SinU2 = cosU1SinU2 * tanU1;
		// The first guess for lambda is the plain longitude difference, and each pass refines it.
		double lambda = long2Rad - long1Rad;
		// Nearly antipodal points never converge; like android.location.Location, stop after 20 passes.
		int passes = 0;
		while (true) {
			double sinLambda = Math.sin(lambda);
			double cosLambda = Math.cos(lambda);
			double y = cosU2 * sinLambda;
			double x = cosU1SinU2 - sinU1 * cosU2 * cosLambda;
			double sinSigma = Math.sqrt(y * y + x * x);
			double cosSigma = cosLambda * cosU1CosU2 + sinU1SinU2;
			double sigma = Math.atan2(sinSigma, cosSigma);
			double sinAlpha = sinLambda * cosU1CosU2 / sinSigma;
			// This is 1 - sin²(alpha), which is 0 for a path along the equator.
			double cosSqAlpha = 1.0 + -sinAlpha * sinAlpha;
			double cos2SigmaM = sinU1SinU2 + sinU1SinU2;
			// With cosSqAlpha at 0 the division is skipped and cos2SigmaM keeps its initial value.
			if (cosSqAlpha > 0.0) {
				cos2SigmaM = -cos2SigmaM / cosSqAlpha + cosSigma;
			}
			double c = cosSqAlpha * ((-3.0 * cosSqAlpha + 4.0) * f + 4.0) * f / 16.0;
			double nextLambda = ((cos2SigmaM + cosSigma * (cos2SigmaM * cos2SigmaM * 2.0 - 1.0) * c) * sinSigma * c + sigma) * sinAlpha * (1.0 - c)
					* f + long2Rad - long1Rad;
			// Written as !(a > b) so that a NaN difference also ends the loop instead of
			// repeating.
			if (!(Math.abs(lambda - nextLambda) > 1.0E-12) || (++passes >= 20)) {
				// atan2(y, x) gives the bearing, shifted into [0, 360). From (0,0) to (10,0): y is
				// 0 and x is positive, giving 0. To (0,10): x is 0 and y is positive, giving 90.
				// To (0,-10): the result is -90, which becomes 270.
				double trueCourse = Math.atan2(y, x) / radians;
				if (trueCourse < 0.0) {
					trueCourse += 360.0;
				}
				// At a pole atan2 carries no direction, so from the north pole the course is set
				// to due south, 180, and from the south pole to due north, 0.
				if (lat1 == 90.0) {
					trueCourse = 180.0;
				} else if (lat1 == -90.0) {
					trueCourse = 0.0;
				}
				return (float) trueCourse;
			}
			lambda = nextLambda;
		}
    	}

	// The same accessors under the names the rest of the code calls them by

	/** getLongitude */
	public double ges8(){
		return longitude;
	}

	/** getLatitude */
	public double ilgi(){
		return latitude;
	}

	/** getAltitude */
	public float ghm7(){
		return altitude;
	}

	/** setAltitude */
	public void ges8(float alt){
		setAltitude(alt);
	}

	/** setLatitude */
	public void ilgi(float latitude){
		setLatitude(latitude);
	}

	/** setLongitude */
	public void ghm7(float longitude){
		setLongitude(longitude);
	}

	/** distanceTo */
	public float ges8(Coordinates coordinates){
		return distanceTo(coordinates);
	}

	/** azimuthTo */
	public float ilgi(Coordinates coordinates){
		return azimuthTo(coordinates);
	}

	// Default constants for calculations
	// degrees to radians
	private final static double radians = 0.01745329252;
	// WGS84 flattening
	private final static double f = 0.0033528106647474805;
	private final static double ONE_MINUS_F = 0.9966471893352525;
}
