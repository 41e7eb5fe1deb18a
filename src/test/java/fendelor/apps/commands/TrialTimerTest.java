package fendelor.apps.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.J2meTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import fendelor.app.util.PropertyManager;

/**
 * The trial rules on states written into property "PTIME": 20 minutes of use ("p" + used ms),
 * then a stamp of the end ("c" + time), and a new trial only 10 hours after it. Waits in
 * src/test/pending until TrialTimer builds (AnchorValidator needs LicenseConstants.DEFAULT_LICENSE
 * and AreaChecker onyx.geo.BoundingBox).
 */
@RunWith(J2meTestRunner.class)
public class TrialTimerTest {
	static final long HOUR= 60L * 60L * 1000L;

	@After
	public void stop() {
		TrialTimer.resetAll();
	}

	static void start(String stored) {
		PropertyManager.getInstance().setString("PTIME", stored);
		TrialTimer.resetAll();
		TrialTimer.start();
	}

	@Test
	public void usedTimeBelowTwentyMinutesContinuesTheTrial() {
		start("p300000");
		assertTrue(TrialTimer.active);
		assertTrue(TrialTimer.hasFlagAny());
	}

	@Test
	public void usedUpTrialIsStampedAndStaysOff() {
		start("p1200000");
		assertFalse(TrialTimer.active);
		assertFalse(TrialTimer.hasFlagAny());
		assertTrue(PropertyManager.getInstance().getString("PTIME").startsWith("c"));
	}

	@Test
	public void newTrialOnlyTenHoursAfterTheEnd() {
		start("c" + (System.currentTimeMillis() - HOUR));
		assertFalse(TrialTimer.active);

		start("c" + (System.currentTimeMillis() - 11 * HOUR));
		assertTrue(TrialTimer.active);
	}

	@Test
	public void elapsedTimeIsAddedToTheStoredUse() {
		start("p300000");
		TrialTimer.lastStart -= 60000;
		TrialTimer.storeElapsed();
		long stored= Long.parseLong(PropertyManager.getInstance().getString("PTIME").substring(1));
		assertEquals(360000, stored, 1000);
	}
}
