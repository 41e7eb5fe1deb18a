/*
 * Sets up the Robolectric shadow adapter with one bonded device that offers the serial port
 * service. It checks that GpsSource.discoverAll lists that device by name and that its moniker
 * opens a reader. The test reaches the reader's Bluetooth socket by reflection and feeds two NMEA
 * sentences into its input. DefaultProtocolHandler then parses them into one complete fix.
 */
package fendelor.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Collections;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.ParcelUuid;

import fendelor.gps.GpsFix;
import fendelor.gps.GpsReader;
import fendelor.gps.MonikerList;
import fendelor.parser.impl.DefaultProtocolHandler;

/**
 * The Bluetooth GPS source: it finds the GPS the test adds to the adapter and reads NMEA from its
 * serial port. Waits in src/test/pending until BtGpsReader builds (Logger, MapRegistry.onReaderClosed).
 */
@RunWith(J2meTestRunner.class)
public class BluetoothGpsTest {

	@Test
	public void findsTheGpsAndReadsItsSentences() throws Exception {
		// Grants the connect and scan permissions before any adapter call.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT",
				"android.permission.BLUETOOTH_SCAN");
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice gps = adapter.getRemoteDevice("00:11:22:33:44:AA");
		shadowOf(gps).setName("Test GPS");
		// 00001101-0000-1000-8000-00805F9B34FB is the standard Serial Port Profile UUID.
		shadowOf(gps).setUuids(new ParcelUuid[] { ParcelUuid.fromString("00001101-0000-1000-8000-00805F9B34FB") });
		shadowOf(adapter).setBondedDevices(Collections.singleton(gps));

		MonikerList found = new MonikerList();
		GpsSource.discoverAll(found);
		assertEquals(1, found.getCount());
		assertEquals("Test GPS", found.getNames()[0]);

		GpsReader reader = found.getMoniker(0).open();
		try {
			// the socket under the reader's serial connection is the device's end
			Field field = ((BtGpsReader) reader).connection.getClass().getDeclaredField("socket");
			field.setAccessible(true);
			BluetoothSocket socket = (BluetoothSocket) field.get(((BtGpsReader) reader).connection);
			shadowOf(socket).getInputStreamFeeder().write(
					("$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A\r\n"
					+ "$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47\r\n").getBytes("US-ASCII"));

			DefaultProtocolHandler handler = new DefaultProtocolHandler();
			handler.attachReader(reader);
			// The fix takes its position from 4807.038 N, which is 48 + 7.038 / 60 = 48.1173, and
			// its altitude of 545.4 m from the GGA sentence.
			GpsFix fix = handler.open();
			assertTrue(fix.isComplete());
			assertEquals(48.1173, fix.getLocation().getLatitude(), 1e-4);
			assertEquals(545.4f, fix.getAltitude(), 0.01f);
		} finally {
			// Closes the reader even when an assertion fails.
			reader.close();
		}
	}
}
