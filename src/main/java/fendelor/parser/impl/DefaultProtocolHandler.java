package fendelor.parser.impl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

import fendelor.gps.GpsFix;
import fendelor.gps.GpsReader;
import fendelor.gps.ProtocolHandler;
import fendelor.parser.ParserException;

/**
 * The NMEA 0183 parser of the GPS receiver. It reads the sentences of the attached reader (line by
 * line when the reader is ready to give lines, else from its input stream), checks the checksum
 * "*hh" and joins the GGA, RMC, GSA and GSV sentences of one epoch into a fix. A sentence with a
 * wrong checksum is dropped; lines without any sentence in them make a ParserException.
 */
public class DefaultProtocolHandler implements ProtocolHandler {
	/** Lines in a row without one good sentence before the data is taken for garbage. */
	static final int MAX_BAD_LINES = 40;
	/** Longest line kept; NMEA allows 82 characters. */
	static final int MAX_LINE = 512;

	private GpsReader reader = null;
	private InputStream input = null;
	private final byte[] buffer = new byte[160];
	private int bufferLength = 0;
	private int bufferPos = 0;
	private final StringBuffer line = new StringBuffer();
	/** Sentences in the current epoch */
	private NmeaFix current = null;
	/** UTC midnight of the last RMC date; -1 before the first one */
	private long date = -1;
	private int badLines = 0;

	@Override
	public void attachReader(GpsReader reader) {
		this.reader = reader;
		this.input = null;
		bufferLength = bufferPos = 0;
		line.setLength(0);
		current = null;
		badLines = 0;
	}

	/**
	 * Reads sentences until an epoch is complete (GGA and RMC of one time) or the next epoch
	 * begins, and returns its fix.
	 */
	@Override
	public GpsFix open() throws IOException, ParserException {
		if (reader == null) {
			throw new IOException("No GPS reader");
		}
		while (true) {
			String text = nextLine();
			if (text == null) {
				// the data ended: hand out what the last epoch had
				if (current != null && !current.isEmpty()) {
					NmeaFix fix = current;
					current = null;
					return fix;
				}
				throw new IOException("End of GPS data");
			}
			NmeaFix fix = parseLine(text);
			if (fix != null) {
				return fix;
			}
		}
	}

	/**
	 * Parses one line; returns a finished fix or null when the epoch goes on.
	 */
	NmeaFix parseLine(String text) throws ParserException {
		String[] fields = checkSentence(text.trim());
		if (fields == null) {
			if (++badLines >= MAX_BAD_LINES) {
				badLines = 0;
				throw new ParserException("No NMEA data: " + text);
			}
			return null;
		}
		badLines = 0;
		String address = fields[0];
		if (address.length() < 5) {
			return null;
		}
		String type = address.substring(address.length() - 3);
		if (current == null) {
			current = newEpoch(null);
		}
		try {
			if ("GGA".equals(type) || "RMC".equals(type)) {
				String time = field(fields, 1);
				NmeaFix finished = null;
				if (current.time != null && !current.time.equals(time) && !current.isEmpty()) {
					// the sentence starts the next epoch
					finished = current;
					current = newEpoch(finished);
				}
				current.time = time;
				if ("GGA".equals(type)) {
					parseGga(fields, current);
				} else {
					parseRmc(fields, current);
				}
				current.timestamp = timestamp(time);
				if (finished == null && current.isComplete()) {
					finished = current;
					current = newEpoch(finished);
				}
				return finished;
			} else if ("GSA".equals(type)) {
				int mode = parseInt(field(fields, 2), 0);
				current.mode = mode;
				if (mode > 1) {
					// the ids of the satellites used are fields 3 to 14
					int used = 0;
					for (int i = 3; i <= 14 && i < fields.length; i++) {
						if (fields[i].length() > 0) {
							used++;
						}
					}
					if (current.satellites < 0) {
						current.satellites = used;
					}
				}
				float hdop = parseFloat(field(fields, 16), -1);
				if (hdop > 0 && current.hdop < 0) {
					current.hdop = hdop;
				}
				current.vdop = parseFloat(field(fields, 17), -1);
			} else if ("GSV".equals(type)) {
				current.satellitesInView = parseInt(field(fields, 3), current.satellitesInView);
			}
		} catch (NumberFormatException e) {
			throw new ParserException("Bad NMEA sentence: " + text);
		}
		return null;
	}

	/** A new epoch keeps what the GSA and GSV sentences said until they say it again. */
	private static NmeaFix newEpoch(NmeaFix previous) {
		NmeaFix fix = new NmeaFix();
		if (previous != null) {
			fix.mode = previous.mode;
			fix.vdop = previous.vdop;
			fix.satellitesInView = previous.satellitesInView;
		}
		return fix;
	}

	private static void parseGga(String[] f, NmeaFix fix) {
		fix.hasGga = true;
		fix.quality = parseInt(field(f, 6), 0);
		readPosition(f, 2, fix);
		int sats = parseInt(field(f, 7), -1);
		if (sats >= 0) {
			fix.satellites = sats;
		}
		float hdop = parseFloat(field(f, 8), -1);
		if (hdop > 0) {
			fix.hdop = hdop;
		}
		String alt = field(f, 9);
		if (alt.length() > 0) {
			fix.altitude = Float.parseFloat(alt);
		}
	}

	private void parseRmc(String[] f, NmeaFix fix) {
		fix.hasRmc = true;
		fix.rmcValid = Boolean.valueOf("A".equals(field(f, 2)));
		if (!fix.hasGga || !fix.hasPosition) {
			readPosition(f, 3, fix);
		}
		String knots = field(f, 7);
		if (knots.length() > 0) {
			fix.speed = Float.parseFloat(knots) * 1.852f / 3.6f;
		}
		String course = field(f, 8);
		if (course.length() > 0) {
			fix.heading = Float.parseFloat(course);
		}
		String d = field(f, 9);
		if (d.length() >= 6) {
			Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			c.clear();
			int year = Integer.parseInt(d.substring(4, 6));
			c.set(year < 80 ? 2000 + year : 1900 + year, Integer.parseInt(d.substring(2, 4)) - 1,
					Integer.parseInt(d.substring(0, 2)));
			date = c.getTimeInMillis();
		}
	}

	/** Latitude ddmm.mmmm, N/S, longitude dddmm.mmmm, E/W from field i on. */
	private static void readPosition(String[] f, int i, NmeaFix fix) {
		String lat = field(f, i);
		String lon = field(f, i + 2);
		if (lat.length() == 0 || lon.length() == 0) {
			return;
		}
		fix.latitude = degrees(lat, "S".equals(field(f, i + 1)));
		fix.longitude = degrees(lon, "W".equals(field(f, i + 3)));
		fix.hasPosition = true;
	}

	private static double degrees(String value, boolean negative) {
		int dot = value.indexOf('.');
		int split = (dot < 0 ? value.length() : dot) - 2;
		double deg = (split > 0 ? Integer.parseInt(value.substring(0, split)) : 0)
				+ Double.parseDouble(value.substring(Math.max(split, 0))) / 60.0;
		return negative ? -deg : deg;
	}

	/** Milliseconds since 1970 of a hhmmss(.ss) time on the last RMC date (or today). */
	private long timestamp(String time) {
		long day = date;
		if (day < 0) {
			long now = System.currentTimeMillis();
			day = now - now % 86400000L;
		}
		if (time.length() < 6) {
			return day;
		}
		long ms = Integer.parseInt(time.substring(0, 2)) * 3600000L
				+ Integer.parseInt(time.substring(2, 4)) * 60000L
				+ Math.round(Double.parseDouble(time.substring(4)) * 1000);
		return day + ms;
	}

	/**
	 * Returns the fields of a sentence "$address,f1,...*hh" (the address first), or null when the
	 * line holds no sentence or its checksum is wrong.
	 */
	static String[] checkSentence(String text) {
		int start = text.lastIndexOf('$');
		if (start < 0) {
			return null;
		}
		int star = text.indexOf('*', start);
		String body;
		if (star >= 0) {
			if (star + 3 > text.length()) {
				return null;
			}
			int sum = 0;
			for (int i = start + 1; i < star; i++) {
				sum ^= text.charAt(i);
			}
			int given;
			try {
				given = Integer.parseInt(text.substring(star + 1, star + 3), 16);
			} catch (NumberFormatException e) {
				return null;
			}
			if (given != sum) {
				return null;
			}
			body = text.substring(start + 1, star);
		} else {
			body = text.substring(start + 1);
		}
		if (body.indexOf(',') < 0) {
			return null;
		}
		Vector parts = new Vector();
		int from = 0;
		while (true) {
			int comma = body.indexOf(',', from);
			if (comma < 0) {
				parts.addElement(body.substring(from));
				break;
			}
			parts.addElement(body.substring(from, comma));
			from = comma + 1;
		}
		String[] fields = new String[parts.size()];
		parts.copyInto(fields);
		return fields;
	}

	private static String field(String[] f, int i) {
		return i < f.length ? f[i].trim() : "";
	}

	private static int parseInt(String s, int missing) {
		return s.length() == 0 ? missing : Integer.parseInt(s);
	}

	private static float parseFloat(String s, float missing) {
		return s.length() == 0 ? missing : Float.parseFloat(s);
	}

	/**
	 * The next line of the reader; null at the end of the data.
	 */
	private String nextLine() throws IOException {
		if (reader.isReady()) {
			// line readers give null while no line is there; they throw when the port is lost
			String s;
			while ((s = reader.readLine()) == null) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					throw new IOException("Interrupted");
				}
			}
			return s;
		}
		if (input == null) {
			input = reader.getInputStream();
			if (input == null) {
				throw new IOException("No GPS input stream");
			}
		}
		line.setLength(0);
		while (true) {
			if (bufferPos >= bufferLength) {
				bufferLength = input.read(buffer, 0, buffer.length);
				bufferPos = 0;
				if (bufferLength < 0) {
					bufferLength = 0;
					return line.length() > 0 ? line.toString() : null;
				}
			}
			char c = (char) (buffer[bufferPos++] & 0xff);
			if (c == '\n' || c == '\r') {
				if (line.length() > 0) {
					return line.toString();
				}
			} else if (line.length() < MAX_LINE) {
				line.append(c);
			}
		}
	}
}
