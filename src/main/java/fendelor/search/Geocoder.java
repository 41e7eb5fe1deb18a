package fendelor.search;

/**
 * The shared reverse geocoder of the search (fendelor.coord.Geocoder), made on first use and
 * dropped by release().
 */
public class Geocoder {
	private static fendelor.coord.Geocoder instance;

	public static fendelor.coord.Geocoder getInstance() {
		if (instance == null) {
			instance = new fendelor.coord.Geocoder();
		}
		return instance;
	}

	public static void release() {
		instance = null;
	}
}
