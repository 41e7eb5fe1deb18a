package app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.apps.navBrowser.AppStart;
import fendelor.apps.navBrowser.NavBrowser;
import fendelor.coord.GeoPoint;
import fendelor.track.Track;

/**
 * The 3-D view before its renderer exists: a track handed over is kept for later and its first
 * point becomes the centre the browser reads. The view is the one the browser builds at its start
 * beside the 2-D map.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Map3DViewTest {

	@Test
	public void trackBeforeTheRendererIsKeptAndCentresTheView() throws Exception {
		ActivityController<NavBrowser> controller = AppStart.launch();
		NavBrowser app = controller.get();
		try {
			AppStart.ready(app, false);
			Field secondary = NavBrowser.class.getDeclaredField("secondaryMap");
			secondary.setAccessible(true);
			Map3DView view = (Map3DView)secondary.get(null);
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
		} finally {
			AppStart.end(controller);
		}
	}
}
