/*
 * Builds a request URL for a directions service from the first and last of the given points, a
 * locale and a travel mode, hands it with a new non-appending Track to ShapePointsLoader, and
 * returns that same Track. decodePolyline turns a compressed shape string into running coordinate
 * pairs and merges each one into a track. Input with fewer than two points is rejected by throwing
 * a checked Exception through sneakyThrow.
 */
package fendelor.track;

import fendelor.coord.GeoPoint;
import fendelor.app.util.PropertyManager;

public class MapQuestRouteProvider implements TrackCreator {
	
	@Override
	public Track createTrack(GeoPoint[] trkPoints, String locale, TrackMode mode) {
		Track outTrack = new Track(false, "file://c:/dev/fendelor/web/ape@map/mk33.trk");
		outTrack.setAppendMode(false);
		StringBuffer url = new StringBuffer();
		// The base address is the setting "directions url"; its default is the directions service.
		url.append(PropertyManager.getInstance().getStringOrDefault("directions url",
				"http://www.mapquestapi.com/directions/v2/route")).append("?key=YOUR_MAPQUEST_KEY");
		url.append("&outFormat=json&narrativeType=none&shapeFormat=cmp&generalize=0");
		// Only "en", "de" and "fr" map to a locale value; any other value, or null, adds no locale
		// parameter.
		if (locale != null) {
			String mqBasedLocale = null;
			if (locale.equals("en")) {
				mqBasedLocale = "en_US";
			} else if (locale.equals("de")) {
				mqBasedLocale = "de_DE";
			} else if (locale.equals("fr")) {
				mqBasedLocale = "fr_FR";
			}
			if (mqBasedLocale != null) {
				url.append("&locale=").append(mqBasedLocale);
			}
		}
		// This runs after the URL prefix is built but before trkPoints[0] is read; a null array
		// fails here at .length with a NullPointerException.
		if (trkPoints.length < 2) {
			throw sneakyThrow(new Exception("We need atleast 2 positions to generate a route."));
		}
		// Only the first and last points go into the request; any points in between are ignored.
		GeoPoint start = trkPoints[0];
		url.append("&from=").append(String.valueOf(start.getLatitude())).append(',').append(String.valueOf(start.getLongitude()));

		GeoPoint end = trkPoints[trkPoints.length - 1];
		url.append("&to=").append(String.valueOf(end.getLatitude())).append(',').append(String.valueOf(end.getLongitude()));
		// A null mode, or any mode other than these three, sends no routeType parameter.
		if (mode == TrackMode.NORMAL) {
			url.append("&routeType=").append("pedestrian");
		} else if (mode == TrackMode.ROUTE) {
			url.append("&routeType=").append("bicycle");
		} else if (mode == TrackMode.TRACK) {
			url.append("&routeType=").append("fastest");
		}
		String urlStr = url.toString();
		// The Track returned is the same object handed to the loader, so it is returned as soon as
		// execute() returns.
		new ShapePointsLoader(this, urlStr, outTrack).execute();
		return outTrack;
	}

	/**
	 * Each value is a delta added to the running x or y; for example, with precision 5 the factor
	 * is 0.00001, so a running total of 3850000 becomes 38.5.
	 */
	static void decodePolyline(String encodedpoints, int precision, Track outTrack) {
		double precisionFactor = Math.pow(10, -precision);
	    int len = encodedpoints.length();
	    int index = 0;
	    double x = 0d;
	    double y = 0d;

	    while (index < len) {
	    	byte b;
	    	int shift = 0;
	    	int result = 0;
	    	
	    	do {
	    		// Each char minus 63 gives 5 data bits plus a continuation bit 0x20; the string
	    		// must hold whole pairs, or charAt throws StringIndexOutOfBoundsException.
	    		b = (byte) (encodedpoints.charAt(index++) - 63);
	    		result |= (b & 0x1f) << shift;
	    		shift += 5;
	    	} while (b >= 0x20);
	    	
	    	// The low bit carries the sign: result 4 gives 2, and result 3 gives ~1, which is -2.
	    	int dTemp = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
	    	x += dTemp;
	    	shift = 0;
	    	result = 0;
	    	do {
	    		b = (byte) (encodedpoints.charAt(index++) - 63);
	    		result |= (b & 0x1f) << shift;
	    		shift += 5;
	    	} while (b >= 0x20);
	    	
	    	dTemp = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
	    	y += dTemp;
	    	GeoPoint p = new GeoPoint(x * precisionFactor, y * precisionFactor, 0f);
	    	TrackPoint trkPoint = new TrackPoint(p, null, null, 0);
	    	outTrack.mergePoint(trkPoint);
	    }
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast to T is erased, so the original exception is thrown unchanged; the
		// RuntimeException return type lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
