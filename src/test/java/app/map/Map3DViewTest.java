package app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import fendelor.coord.GeoPoint;
import fendelor.track.Track;

/**
 * The 3-D view before its renderer exists: a track handed over is kept for later and its first
 * point becomes the centre the browser reads.
 */
@RunWith(J2meTestRunner.class)
public class Map3DViewTest {

	@Test
	public void trackBeforeTheRendererIsKeptAndCentresTheView() {
		Map3DView view = new Map3DView(null);
		Track track = new Track(false, null);
		track.addPoint(new GeoPoint(47.25, 11.5, 0f));

		view.setTrack(track);

		assertFalse(view.isPrepared());
		assertSame(track, view.getCurrentItem());
		assertSame(track, view.getTarget());
		GeoPoint center = view.getPosition();
		assertEquals(47.25, center.getLatitude(), 1e-6);
		assertEquals(11.5, center.getLongitude(), 1e-6);
		assertEquals(MapType.MAP_TYPE_3D, view.getMapType());

		view.setTrack(null);
		assertNull(view.getCurrentItem());
	}
}
