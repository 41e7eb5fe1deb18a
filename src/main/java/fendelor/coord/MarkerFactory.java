package fendelor.coord;

/**
 * Makes the UTM marker of a reference point: easting, northing, zone and latitude band.
 */
public class MarkerFactory {
	private MarkerFactory() {
	}

	/**
	 * @param zone UTM zone, or 0 for the zone of the longitude
	 */
	public static MapMarker create(int zone, float latitude, float longitude) {
		double[] enz = zone > 0 ? UtmConverter.latLonToUtm(latitude, longitude, zone)
				: UtmConverter.latLonToUtm(latitude, longitude);
		return new MapMarker((float) enz[0], (float) enz[1], (int) enz[2],
				UtmConverter.latitudeToBandLetter(latitude));
	}
}
