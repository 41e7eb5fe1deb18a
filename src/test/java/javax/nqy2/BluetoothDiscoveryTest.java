/*
 * Sets up Robolectric's Bluetooth adapter with one bonded device before each test, then runs an
 * inquiry and service searches through the local device object. Results is the listener: it
 * collects devices, records and the final status. It counts down a latch when an inquiry or search
 * completes, so each test waits up to five seconds for the asynchronous end. The device address is
 * given in colon form but reported without colons.
 */
package javax.nqy2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import javax.microedition.J2meTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

/** Finding a Bluetooth GPS: the inquiry and the service search over the device's adapter. */
@RunWith(J2meTestRunner.class)
public class BluetoothDiscoveryTest {

	private BluetoothDevice gps;

	@Before
	public void adapter() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT",
				"android.permission.BLUETOOTH_SCAN");
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		// This address is expected back later as "0011223344AA", the same hex digits without
		// colons.
		gps = adapter.getRemoteDevice("00:11:22:33:44:AA");
		shadowOf(gps).setUuids(new ParcelUuid[] { ParcelUuid.fromString("00001101-0000-1000-8000-00805F9B34FB") });
		// Only this device is bonded, and the inquiry is expected to report exactly one device.
		shadowOf(adapter).setBondedDevices(Collections.singleton(gps));
	}

	static class Results implements llw {
		final List<vxvy> devices = new Vector<vxvy>();
		final List<vpu> records = new Vector<vpu>();
		/**
		 * Stays at -1 until a completion callback sets it.
		 */
		int status = -1;
		/**
		 * A count of one: the first completion callback releases the waiting test.
		 */
		final CountDownLatch done = new CountDownLatch(1);

		public void ges8(vxvy device, vkzq deviceClass) {
			devices.add(device);
		}

		/**
		 * The end of an inquiry stores its type as the status.
		 */
		public void ges8(int discType) {
			status = discType;
			done.countDown();
		}

		public void ges8(int transID, vpu[] found) {
			Collections.addAll(records, found);
		}

		/**
		 * The end of a search stores its response code in the same field, so one field serves both
		 * kinds of run.
		 */
		public void ges8(int transID, int respCode) {
			status = respCode;
			done.countDown();
		}
	}

	@Test
	public void inquiryReportsTheDevice() throws Exception {
		Results results = new Results();
		d8ax local = d8ax.ges8();
		local.ges8(0x9E8B33);
		// The same value is set on the device and passed to the inquiry; true means the inquiry
		// started.
		assertTrue(local.ghm7().ges8(0x9E8B33, results));
		assertTrue(results.done.await(5, TimeUnit.SECONDS));
		assertEquals(llw.INQUIRY_COMPLETED, results.status);
		assertEquals(1, results.devices.size());
		assertEquals("0011223344AA", results.devices.get(0).ges8());
	}

	/** L2CAP is part of every service, so asking for it finds the serial port service. */
	@Test
	public void serviceSearchGivesTheSerialPortUrl() throws Exception {
		Results results = new Results();
		// Searches the bonded device with a null attribute list and one UUID.
		d8ax.ges8().ghm7().ges8(null, new a4mt[] { new a4mt(0x0100L) }, new vxvy(gps), results);
		assertTrue(results.done.await(5, TimeUnit.SECONDS));
		assertEquals(llw.SERVICE_SEARCH_COMPLETED, results.status);
		assertEquals(1, results.records.size());
		// The record's connection URL names the device address and channel 1, with all three flags
		// false.
		assertEquals("btspp://0011223344AA:1;authenticate=false;encrypt=false;master=false",
				results.records.get(0).ges8(0, false));

		Results none = new Results();
		// A search for a UUID the device does not offer completes with SERVICE_SEARCH_NO_RECORDS.
		d8ax.ges8().ghm7().ges8(null, new a4mt[] { new a4mt(0x1105L) }, new vxvy(gps), none);
		assertTrue(none.done.await(5, TimeUnit.SECONDS));
		assertEquals(llw.SERVICE_SEARCH_NO_RECORDS, none.status);
	}
}
