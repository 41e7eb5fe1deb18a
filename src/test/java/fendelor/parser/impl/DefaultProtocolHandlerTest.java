/*
 * Feeds NMEA text to DefaultProtocolHandler through a GpsReader whose only working member is
 * getInputStream, then calls open repeatedly, each call giving the next fix from the log's RMC and
 * GGA sentences. A sentence with a wrong checksum is dropped, the end of the stream raises
 * IOException, and MAX_BAD_LINES lines holding no sentence raise ParserException.
 */
package fendelor.parser.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fendelor.gps.GpsFix;
import fendelor.gps.GpsReader;

/** Replaying an NMEA log gives the fixes its sentences hold; a bad checksum drops the sentence. */
public class DefaultProtocolHandlerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Wraps body as "$body*HH\r\n", HH being the XOR of all body characters in two uppercase hex
	 * digits; for body "AB" that is 0x41 ^ 0x42 = 0x03, giving "$AB*03\r\n".
	 */
	private static String sentence(String body) {
		int sum = 0;
		for (int i = 0; i < body.length(); i++) {
			sum ^= body.charAt(i);
		}
		return String.format("$%s*%02X\r\n", body, sum);
	}

	/** A reader of a log file as a stream, the way file and Bluetooth readers give their data. */
	private static GpsReader streamReader(final InputStream in) {
		// The other members do nothing or return false or null, so the data reaches the handler
		// only through getInputStream.
		return new GpsReader() {
			public void close() {
			}

			public boolean isReady() {
				return false;
			}

			public String readLine() {
				return null;
			}

			public InputStream getInputStream() {
				return in;
			}

			public void deserialize(String s) {
			}
		};
	}

	@Test
	public void replayGivesTheFixesOfTheLogAndDropsBadChecksums() throws Exception {
		String log = "$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A\r\n"
				+ "$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47\r\n"
				+ sentence("GPGSA,A,3,04,05,,09,12,,,24,,,,,2.5,0.9,2.1")
				+ sentence("GPGSV,2,1,11,03,03,111,00,04,15,270,00,06,01,010,00,13,06,292,00")
				+ "$GPGGA,123520,4807.100,N,01131.100,E,1,08,0.9,600.0,M,46.9,M,,*00\r\n"
				+ sentence("GPRMC,123520,A,4807.100,N,01131.100,E,010.0,090.0,230394,,")
				+ sentence("GPGGA,123521,3351.000,S,15112.000,W,0,00,,,M,,M,,");
		File file = folder.newFile("gps.txt");
		Files.write(file.toPath(), log.getBytes(StandardCharsets.US_ASCII));

		DefaultProtocolHandler handler = new DefaultProtocolHandler();
		handler.attachReader(streamReader(new FileInputStream(file)));

		GpsFix first = handler.open();
		assertTrue(first.isComplete());
		assertTrue(first.isValid2());
		// Coordinates are degrees plus minutes / 60: 4807.038 N gives 48 + 7.038/60 = 48.1173, and
		// 01131.000 E gives 11 + 31/60 = 11.516667.
		assertEquals(48.1173, first.getLocation().getLatitude(), 1e-4);
		assertEquals(11.516667, first.getLocation().getLongitude(), 1e-4);
		assertEquals(545.4f, first.getAltitude(), 0.01f);
		assertEquals(8, first.getSatelliteCount());
		// The RMC speed is in knots; times 1.852 gives km/h and divided by 3.6 gives m/s, so 22.4
		// knots is about 11.52 m/s.
		assertEquals(22.4f * 1.852f / 3.6f, first.getSpeed(), 0.01f);
		assertEquals(84.4f, first.getHeading(), 0.01f);
		// 23 March 1994 12:35:19 UTC
		assertEquals(764426119000L, first.getTimestamp());

		// the GGA of 12:35:20 had a wrong checksum: only its RMC is left
		GpsFix second = handler.open();
		assertFalse(second.isComplete());
		assertTrue(second.isValid2());
		assertEquals(-1f, second.getAltitude(), 0f);
		// 4807.100 N is 48 + 7.1/60 = 48.118333.
		assertEquals(48.11833, second.getLocation().getLatitude(), 1e-4);

		GpsFix third = handler.open();
		// The last GGA has fix quality 0; south and west make the coordinates negative: 3351.000 S
		// is -(33 + 51/60) = -33.85, and 15112.000 W is -(151 + 12/60) = -151.2.
		assertFalse(third.isValid2());
		assertEquals(-33.85, third.getLocation().getLatitude(), 1e-4);
		assertEquals(-151.2, third.getLocation().getLongitude(), 1e-4);
		try {
			handler.open();
			fail("the end of the log must end the reading");
		} catch (IOException expected) {
		}
	}

	/** A source that gives no NMEA at all (a wrong baud rate, another device) is a parse error. */
	@Test
	public void dataWithoutSentencesIsAParseError() throws Exception {
		StringBuilder noise = new StringBuilder();
		// Exactly MAX_BAD_LINES lines are written, and none holds a "$", so none can be taken for
		// a sentence.
		for (int i = 0; i < DefaultProtocolHandler.MAX_BAD_LINES; i++) {
			noise.append("\u00ff\u00fe garbage ").append(i).append("\r\n");
		}
		DefaultProtocolHandler handler = new DefaultProtocolHandler();
		handler.attachReader(streamReader(new java.io.ByteArrayInputStream(noise.toString().getBytes(StandardCharsets.ISO_8859_1))));
		try {
			handler.open();
			fail("lines without a sentence must not be taken for GPS data");
		} catch (fendelor.parser.ParserException expected) {
		}
	}
}
