/*
 * Stores one TrackPoint with MediaPlayerControl under a temporary folder URL, checks which cell
 * file it was written to, then has a fresh MediaPlayerControl on the same folder load the points
 * around a nearby position and compares the coordinates read back.
 */
package fendelor.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import javax.microedition.J2meTestRunner;

import fendelor.app.util.ObjectList;
import fendelor.coord.GeoPoint;
import fendelor.lang.StringTableImpl_EN;
import fendelor.track.TrackPoint;

/** The POI store files each POI into its quarter-degree cell file and finds it near a position. */
@RunWith(J2meTestRunner.class)
public class PoiStoreTest {

	@BeforeClass
	public static void englishTexts() {
		// Creates the English string table once, before any test in the class.
		new StringTableImpl_EN();
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void poiIsFiledIntoItsCellAndFoundNearby() throws Exception {
		String base = "file://" + folder.getRoot().getAbsolutePath() + "/";
		MediaPlayerControl store = new MediaPlayerControl(base);
		TrackPoint poi = new TrackPoint(new GeoPoint(48.1, 11.6, 0), "Cafe", "Cafe", 0);
		store.addPoint(poi);

		// 48.1 and 11.6 rounded down to quarter degrees are 48.00 and 11.50, which the expected
		// name writes as N4800 and E01150.
		assertTrue(new File(folder.getRoot(), "N4800E01150.trk").exists());

		ObjectList found = new ObjectList();
		// The search centre is about 1.3 km from the POI, passed with a radius argument of 5000.
		new MediaPlayerControl(base).loadAround(new GeoPoint(48.11, 11.61, 0), 5000, found);
		assertEquals(1, found.getSize());
		TrackPoint back = (TrackPoint) found.get(0);
		assertEquals(48.1, back.getLatitude(), 1e-5);
		assertEquals(11.6, back.getLongitude(), 1e-5);
	}
}
