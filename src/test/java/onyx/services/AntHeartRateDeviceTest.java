/*
 * Checks that the app's device list offers an ANT+ heart-rate device, and that connecting it
 * reports through a DeviceListener. Each test starts the MIDlet under Robolectric, takes the
 * device named "ANT+" from AppServices and connects a Heard listener. It then waits on the
 * listener's latches, because the answers arrive on other threads. The rate comes from the system
 * property RATE_PROPERTY, and without that property the plugin answers DEPENDENCY_NOT_INSTALLED.
 */
package onyx.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.dsi.ant.plugins.antplus.pcc.AntPlusHeartRatePcc;

/**
 * The heart-rate devices: the list offers the ANT+ device, and a connected ANT+ monitor reports
 * the rate its device gives (the plugin stand-in's device, rate set by the run). Waits in
 * src/test/pending until AntHeartRateDevice and AppServices build (Logger, the MIDlet).
 */
@RunWith(J2meTestRunner.class)
public class AntHeartRateDeviceTest {

	/**
	 * Its lifecycle methods do nothing; it is here so Robolectric has a MIDlet activity to build.
	 */
	public static class App extends MIDlet {
		@Override protected void a64() { }
		@Override protected void ch5e() { }
		@Override protected void pauseApp() { }
		@Override protected void destroyApp(boolean unconditional) { }
		@Override protected void ilgi(String uri) { }
	}

	/**
	 * Vectors are synchronized because the callbacks arrive on other threads; one latch opens on
	 * the first status and the other on the first rate.
	 */
	static class Heard implements DeviceListener {
		final List<String> status = new Vector<String>();
		final List<Integer> rates = new Vector<Integer>();
		final CountDownLatch rate = new CountDownLatch(1);
		final CountDownLatch answer = new CountDownLatch(1);

		public void onStatus(boolean connected, String text) {
			status.add(connected + " " + text);
			answer.countDown();
		}

		public void onTimestampedValue(long time, int value) {
			rates.add(value);
			rate.countDown();
		}

		public void onDeviceFound(DeviceDescriptor device, boolean lastOne) {
		}
	}

	private AntHeartRateDevice device;

	/**
	 * Clears the rate so no test inherits another's, and closes whatever device the test
	 * connected.
	 */
	@After
	public void close() {
		System.clearProperty(AntPlusHeartRatePcc.RATE_PROPERTY);
		if (device != null) {
			device.close();
		}
	}

	/**
	 * Creates and resumes the MIDlet before reading the device list; if no entry is named "ANT+",
	 * the test fails.
	 */
	private AntHeartRateDevice listedAntDevice() {
		Robolectric.buildActivity(App.class).create().resume();
		for (SensorDevice d : AppServices.getInstance().getDevices()) {
			if ("ANT+".equals(d.getDeviceName())) {
				return (AntHeartRateDevice) d;
			}
		}
		throw new AssertionError("no ANT+ device listed");
	}

	@Test
	public void theConnectedMonitorReportsItsRate() throws Exception {
		// Set before connecting, since requestAccess reads the property when it is called.
		System.setProperty(AntPlusHeartRatePcc.RATE_PROPERTY, "72");
		device = listedAntDevice();
		Heard heard = new Heard();
		device.connect(heard, null);

		assertTrue(heard.rate.await(5, TimeUnit.SECONDS));
		assertEquals(Integer.valueOf(72), heard.rates.get(0));
		// TRACKING carries the number 3 in DeviceState.
		assertEquals("true TRACKING (3)", heard.status.get(0));
	}

	@Test
	public void withoutThePluginServiceTheListenerHearsWhy() throws Exception {
		device = listedAntDevice();
		Heard heard = new Heard();
		device.connect(heard, null);

		assertTrue(heard.answer.await(5, TimeUnit.SECONDS));
		// With no property no monitor is granted, so no rate ever arrives.
		assertEquals("false DEPENDENCY_NOT_INSTALLED", heard.status.get(0));
		assertTrue(heard.rates.isEmpty());
	}
}
