/*
 * Runs under Robolectric and checks that a GPS fix fed into the shadow LocationManager reaches a
 * listener registered through vxvy. The static MIDlet.ges8 context is swapped for the test
 * application and restored afterwards, since other tests read it. The main looper is idled after
 * registering and again after simulating the fix, so queued work runs before the checks. Removing
 * the listener at the end changes the state the provider reports.
 */
package javax.microedition.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import javax.microedition.J2meTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/** A fix that Android's LocationManager reports reaches the provider's listener. */
@RunWith(J2meTestRunner.class)
public class LocationProviderTest {

	/** The MIDlet's context the other tests run with, given back after this test. */
	private android.content.Context appContext;

	@Before
	public void keepAppContext() {
		// Saved before the test replaces it with the Robolectric application.
		appContext = MIDlet.ges8;
	}

	@After
	public void restoreAppContext() {
		MIDlet.ges8 = appContext;
	}

	@Test
	public void handsTheFixToItsListener() {
		Application app = RuntimeEnvironment.getApplication();
		MIDlet.ges8 = app;
		// The location permission and an enabled GPS provider are set on the shadows before
		// anything asks for updates.
		shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

		final List<LocationImpl> fixes = new ArrayList<LocationImpl>();
		LocationCriteria criteria = new LocationCriteria();
		criteria.ges8(true);
		criteria.setAltitudeRequired(true);
		vxvy provider = vxvy.ges8(criteria);
		assertNotNull(provider);
		// Each fix handed to the listener is collected, so the test can count deliveries.
		provider.ges8(new llw() {
			@Override
			public void ges8(vxvy p, LocationImpl location) {
				fixes.add(location);
			}
		}, 1, -1, -1);
		// Idling runs whatever the registration queued on the main looper before the fix is
		// simulated.
		shadowOf(Looper.getMainLooper()).idle();

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(48.137);
		fix.setLongitude(11.575);
		fix.setAltitude(520);
		fix.setTime(1234567L);
		Bundle extras = new Bundle();
		// The satellite count travels in the "satellites" extra, and a64 is expected to report it
		// as 6.
		extras.putInt("satellites", 6);
		fix.setExtras(extras);
		shadowOf(manager).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, fixes.size());
		LocationImpl location = fixes.get(0);
		assertTrue(location.ges8());
		// The expected values show that ghm7().ilgi() gives the latitude and ghm7().ges8() the
		// longitude.
		assertEquals(48.137, location.ghm7().ilgi(), 1e-4);
		assertEquals(11.575, location.ghm7().ges8(), 1e-4);
		assertEquals(1234567L, location.ilgi());
		assertEquals(6, location.a64());
		assertEquals(vxvy.AVAILABLE, provider.bibe());

		// A null listener with zeros ends the updates; after idling, the provider reports
		// OUT_OF_SERVICE instead of AVAILABLE.
		provider.ges8(null, 0, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(vxvy.OUT_OF_SERVICE, provider.bibe());
	}
}
