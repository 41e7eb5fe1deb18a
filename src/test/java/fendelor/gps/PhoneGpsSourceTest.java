/*
 * Drives a LocationProvider of TYPE_JSR179 against Robolectric's shadow LocationManager. The test
 * grants fine-location permission, enables the GPS provider, registers a listener through
 * visitNode, starts the source and then injects one Location. It polls until the listener has
 * collected a GpsFix. The listener and the polling loop share the Vector of fixes, and @After
 * disposes the provider between tests.
 */
package fendelor.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Vector;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import fendelor.coord.GpsFix;
import fendelor.coord.LocationProvider;
import fendelor.coord.PositionListener;

/**
 * The phone's GPS source: a fix that Android's LocationManager reports reaches a PositionListener
 * of the location source. Waits in src/test/pending until fendelor.coord.LocationTracker and
 * LocationProvider build (the app's Logger, settings and map registry).
 */
@RunWith(J2meTestRunner.class)
public class PhoneGpsSourceTest {

	@After
	public void stop() {
		// The static dispose runs even when an assertion failed, so a started source does not
		// outlive this test.
		LocationProvider.dispose();
	}

	@Test
	public void aLocationManagerFixReachesThePositionListener() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MIDlet.ges8 = app;
		shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

		// Vector is synchronized, because fixes may be added from another thread while the test
		// thread polls isEmpty().
		final List<GpsFix> fixes = new Vector<GpsFix>();
		LocationProvider source = LocationProvider.createProvider(LocationProvider.TYPE_JSR179);
		source.visitNode(new PositionListener() {
			public void onPosition(LocationProvider provider, GpsFix fix) {
				// Null fixes are dropped, so every listed fix has coordinates and a satellite
				// count to check.
				if (fix != null) {
					fixes.add(fix);
				}
			}

			public int getPriority() {
				return 1;
			}
		});
		source.start(1, 2);
		// Runs whatever start() queued on the main looper before the fix is injected.
		shadowOf(Looper.getMainLooper()).idle();

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(48.137);
		fix.setLongitude(11.575);
		fix.setAltitude(520);
		fix.setAccuracy(8);
		fix.setTime(1234567L);
		Bundle extras = new Bundle();
		// The satellite count travels in the "satellites" extra, and the last assertion expects 6
		// back from getSatelliteCount().
		extras.putInt("satellites", 6);
		fix.setExtras(extras);
		shadowOf(manager).simulateLocation(fix);
		// Polls at most 50 times, 100 ms apart (about 5 s). Each pass idles the looper so
		// delivered callbacks run, and the loop stops as soon as one fix has arrived.
		for (int i = 0; i < 50 && fixes.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}

		assertTrue(fixes.size() >= 1);
		GpsFix received = fixes.get(0);
		// A tolerance of 1e-4 degrees (about 11 m of latitude) allows small rounding on the way
		// into GpsFix.
		assertEquals(48.137, received.getLocation().getLatitude(), 1e-4);
		assertEquals(11.575, received.getLocation().getLongitude(), 1e-4);
		assertEquals(6, received.getSatelliteCount());
	}
}
