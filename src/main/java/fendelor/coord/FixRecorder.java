package fendelor.coord;

import java.util.Calendar;
import java.util.TimeZone;

import fendelor.app.util.Logger;

/**
 * Writes valid fixes of a GPS receiver to the NMEA log while it is switched on (Logger's NMEA
 * file), as a GGA and an RMC sentence each.
 */
public class FixRecorder {
	private FixRecorder() {
	}

	public static void record(GpsFix fix) {
		if (fix == null || !Logger.isNmeaLogging()) {
			return;
		}
		GeoPoint p = fix.getLocation();
		if (p == null) {
			return;
		}
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.setTimeInMillis(fix.getTimestamp());
		String time = two(c.get(Calendar.HOUR_OF_DAY)) + two(c.get(Calendar.MINUTE)) + two(c.get(Calendar.SECOND));
		String date = two(c.get(Calendar.DAY_OF_MONTH)) + two(c.get(Calendar.MONTH) + 1) + two(c.get(Calendar.YEAR) % 100);
		String position = angle(p.getLatitude(), 2) + (p.getLatitude() < 0 ? ",S," : ",N,")
				+ angle(p.getLongitude(), 3) + (p.getLongitude() < 0 ? ",W" : ",E");
		int sats = Math.max(fix.getSatelliteCount(), 0);
		float dop = fix.getDilution();
		Logger.writeNmea(sentence("GPGGA," + time + "," + position + ",1," + two(sats) + ","
				+ (dop < 0 ? "" : number(dop, 1)) + "," + number(p.getAltitude(), 1) + ",M,,M,,"));
		float speed = fix.getSpeed();
		float course = fix.getHeading();
		Logger.writeNmea(sentence("GPRMC," + time + ",A," + position + ","
				+ (speed < 0 ? "" : number(speed * 3.6f / 1.852f, 1)) + ","
				+ (Float.isNaN(course) || course < 0 ? "" : number(course, 1)) + "," + date + ",,"));
	}

	/** Degrees as NMEA (d)ddmm.mmmm without sign, e.g. 47.5 with 2 digits gives 4730.0000. */
	private static String angle(double value, int degreeDigits) {
		value = Math.abs(value);
		int deg = (int) value;
		String s = number((value - deg) * 60, 4);
		if (s.indexOf('.') < 2) {
			s = "0" + s;
		}
		String d = String.valueOf(deg);
		while (d.length() < degreeDigits) {
			d = "0" + d;
		}
		return d + s;
	}

	private static String number(double value, int decimals) {
		return String.format(java.util.Locale.ROOT, "%." + decimals + "f", value);
	}

	private static String two(int v) {
		return v < 10 ? "0" + v : String.valueOf(v);
	}

	/** Adds '$', the '*' and the XOR checksum of the body in hex. */
	private static String sentence(String body) {
		int sum = 0;
		for (int i = 0; i < body.length(); i++) {
			sum ^= body.charAt(i);
		}
		String hex = Integer.toHexString(sum).toUpperCase();
		return "$" + body + "*" + (hex.length() < 2 ? "0" + hex : hex);
	}
}
