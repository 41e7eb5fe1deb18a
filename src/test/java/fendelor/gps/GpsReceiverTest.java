package fendelor.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import javax.microedition.J2meTestRunner;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import fendelor.app.util.Logger;
import fendelor.coord.GpsFix;
import fendelor.coord.LocationProvider;
import fendelor.coord.PositionListener;

/**
 * The GPS receiver replaying a log file (the "log file" source): the end of the log is a lost
 * connection, and the receiver connects again and goes on; the NMEA log writes the fixes it got.
 * Waits in src/test/pending until GpsReceiver builds (Logger, PropertyManager, Dialogs, the
 * selection list of the widget layer).
 */
@RunWith(J2meTestRunner.class)
public class GpsReceiverTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private GpsReceiver receiver;

	@After
	public void stop() {
		Logger.setNmeaLogFile(null);
		if (receiver != null) {
			receiver.stop();
		}
	}

	private final List<GpsFix> fixes = new Vector<GpsFix>();

	private GpsReceiver replay(String log) throws Exception {
		File file = folder.newFile("gps.trk");
		Files.write(file.toPath(), log.getBytes(StandardCharsets.US_ASCII));
		receiver = new GpsReceiver("file://" + file.getAbsolutePath(), false);
		receiver.visitNode(new PositionListener() {
			public void onPosition(LocationProvider provider, GpsFix fix) {
				if (fix != null) {
					fixes.add(fix);
				}
			}

			public int getPriority() {
				return 1;
			}
		});
		return receiver;
	}

	private void waitFor(int count) throws InterruptedException {
		for (int i = 0; i < 150 && fixes.size() < count; i++) {
			Thread.sleep(100);
		}
	}

	@Test
	public void theEndOfTheLogMakesTheReceiverConnectAgain() throws Exception {
		replay("$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A\r\n"
				+ "$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47\r\n").start(1, 2);
		waitFor(1);
		assertEquals(1, fixes.size());
		assertEquals(48.1173, fixes.get(0).getLocation().getLatitude(), 1e-4);
		// the log ended: the receiver opens it again and hands out its fix once more
		waitFor(2);
		assertTrue(fixes.size() >= 2);
		assertEquals(48.1173, fixes.get(1).getLocation().getLatitude(), 1e-4);
	}

	@Test
	public void theNmeaLogWritesTheFixesReceived() throws Exception {
		File nmea = new File(folder.getRoot(), "nmea.txt");
		Logger.setNmeaLogFile("file://" + nmea.getAbsolutePath());
		replay("$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A\r\n"
				+ "$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47\r\n").start(1, 2);
		waitFor(1);
		Logger.setNmeaLogFile(null);

		String written = new String(Files.readAllBytes(nmea.toPath()), StandardCharsets.US_ASCII);
		assertTrue(written, written.startsWith("$GPGGA,123519,4807.0380,N,01131.0000,E,1,08,0.9,545.4,M,,M,,*"));
		assertTrue(written, written.contains("$GPRMC,123519,A,4807.0380,N,01131.0000,E,22.4,84.4,230394,,*"));
	}
}
