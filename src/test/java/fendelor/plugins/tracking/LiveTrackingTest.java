package fendelor.plugins.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDletTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import fendelor.app.util.PropertyManager;
import fendelor.apps.commands.HostProxy;
import fendelor.coord.FixCriteria;
import fendelor.coord.GeoPoint;
import fendelor.coord.GpsFix;
import fendelor.coord.LocationProvider;

/**
 * Live tracking switched on sends the first fix and then one per "live intervall meters" moved
 * to "live address" (here a listener on 127.0.0.1), through the position provider's listeners.
 */
@RunWith(J2meTestRunner.class)
public class LiveTrackingTest
{
	/** Settings live in the running MIDlet's files folder. */
	@Before
	public void startMidlet()
	{
		Robolectric.buildActivity(MIDletTest.Recorder.class).create();
	}

	/** Starts live tracking to listener with the given "live intervall meters"; the test dispatches the fixes. */
	private static LocationProvider startLiveTracking(ServerSocket listener, String meters) throws Exception
	{
		LocationProvider gps = new LocationProvider()
		{
			public GpsFix getLastFix() { return null; }
			protected int getProviderState() { return 1; }
			protected void setState(int state) { }
			protected void doStop() { }
		};
		listener.setSoTimeout(3000);
		// Name and address are stored before the start, as after a restart.
		PropertyManager settings = PropertyManager.getInstance();
		settings.setString("live address", "127.0.0.1:" + listener.getLocalPort());
		settings.setString("live name", "Me");
		LiveTracking.init(new HostProxy().create("getCurrentMapHost", gps));
		settings.setString("live intervall meters", meters);
		return gps;
	}

	@Test
	public void sendsAFixPerIntervalToTheLiveAddress() throws Exception
	{
		try (ServerSocket listener = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1")))
		{
			LocationProvider gps = startLiveTracking(listener, "100");
			PropertyManager settings = PropertyManager.getInstance();
			settings.setString("live track", "true");

			gps.dispatchFix(fix(47.0, 8.0));
			assertEquals("NMS:47.0,8.0,Me", receive(listener));
			gps.dispatchFix(fix(47.0004, 8.0)); // about 44 m: not sent
			Thread.sleep(1100); // the filter measures the distance at most once a second
			gps.dispatchFix(fix(47.002, 8.0)); // about 220 m from the last sent fix
			assertEquals("NMS:47.002,8.0,Me", receive(listener));
			listener.setSoTimeout(500);
			assertNull(receive(listener));
		}
		finally
		{
			PropertyManager.getInstance().setString("live track", "false");
			LiveTracking.release(null);
		}
	}

	@Test
	public void withoutAMinimumDistanceSendsAFixPerInterval() throws Exception
	{
		try (ServerSocket listener = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1")))
		{
			LocationProvider gps = startLiveTracking(listener, "0");
			PropertyManager settings = PropertyManager.getInstance();
			settings.setString("live intervall seconds", "30");
			settings.setString("live track", "true");

			gps.dispatchFix(fix(47.0, 8.0));
			assertEquals("NMS:47.0,8.0,Me", receive(listener));
			gps.dispatchFix(fix(47.002, 8.0)); // within the 30 s: not sent
			listener.setSoTimeout(500);
			assertNull(receive(listener));
		}
		finally
		{
			PropertyManager.getInstance().setString("live track", "false");
			LiveTracking.release(null);
		}
	}

	static GpsFix fix(double lat, double lon)
	{
		FixCriteria fix = new FixCriteria();
		fix.setLocation(new GeoPoint(lat, lon, 0f));
		return fix;
	}

	/** The line of the next message, or null when none comes. */
	static String receive(ServerSocket listener) throws Exception
	{
		try (Socket s = listener.accept())
		{
			return new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")).readLine();
		}
		catch (SocketTimeoutException none)
		{
			return null;
		}
	}
}
