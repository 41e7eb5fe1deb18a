package app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.app.util.PropertyManager;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.navBrowser.AppStart;
import fendelor.apps.navBrowser.MapManagerTest;
import fendelor.apps.navBrowser.MapScreenMenuTest;
import fendelor.apps.navBrowser.NavBrowser;
import fendelor.coord.GeoPoint;
import fendelor.track.Track;
import fendelor.ui.DisplayElement;

/**
 * The 3-D view before its renderer exists: a track handed over is kept for later and its first
 * point becomes the centre the browser reads. The view is the one the browser builds at its start
 * beside the 2-D map. Shown, its bottom bar's ZOOM list is drawn where its entries take taps.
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

	@Test
	public void zoomListIsDrawnWhereItsEntriesAreTapped() throws Exception {
		ActivityController<NavBrowser> controller = AppStart.toMap();
		NavBrowser app = controller.get();
		// the atlas over 47-48 N, 11-12 E, with a description as the 3-D view reads it, and the heights
		File mf = MapManagerTest.mapsTree();
		String map = new String(Files.readAllBytes(mf.toPath()), StandardCharsets.ISO_8859_1).replace("16.0", "11.0")
				.replace("17.0", "12.0").replace("0,768,47.0,11.0", "768,768,47.0,12.0");
		Files.write(mf.toPath(), map.getBytes(StandardCharsets.ISO_8859_1));
		File dir = mf.getParentFile().getParentFile().getParentFile();
		Files.write(new File(dir, "alps/atlas.mf").toPath(), "Version=4\nMapNickName=Alpen\nMapDescription=Alpen\nmapType0=Karte\nmapName0=Testkarte\n".getBytes(StandardCharsets.ISO_8859_1));
		new File(dir, "dem/dem").mkdirs();
		Files.write(new File(dir, "dem/atlas.mf").toPath(), "Version=4\nMapNickName=Hoehen\nType=17\nmapType0=Dem\nmapName0=Dem\n".getBytes(StandardCharsets.ISO_8859_1));
		Files.write(new File(dir, "dem/dem/map.mf").toPath(), map.replace("Testkarte", "Dem").getBytes(StandardCharsets.ISO_8859_1));
		MapManagerTest.openAtlas(app);
		// the 3-D check: this machine has no ARM FPU, the setting lets it pass as a device's would
		PropertyManager.getInstance().setString("prop_3d_notsupported", "true");
		try {
			MapScreen screen = (MapScreen) MapRegistry.getCurrentMap().getMainView();
			assertTrue(screen.switchTo3dMap());
			AppStart.settle(app);
			assertTrue(String.valueOf(screen.currentMap), screen.currentMap instanceof Map3DView);
			// the bottom bar opened by its menu button, its ZOOM button tapped: the list is drawn
			// above the button, not from the screen's corner
			View canvas = (View) screen.getScreen();
			int bar = canvas.getHeight() - 17;
			MapScreenMenuTest.tap(app, 25, bar);
			MapLabel zoom = screen.getMenuScreen().getItemById(2);
			MapScreenMenuTest.tap(app, zoom.positionX + 16, bar);
			ValueSelector list = (ValueSelector) zoom.getListener();
			assertFalse(list.containsPoint(1, 1));
			// each entry is picked by a tap where it is drawn
			for (int i = list.lastIndex(); i >= 0; i--) {
				DisplayElement entry = list.getVisibleItem(i);
				int x = 0, y = 0;
				for (int py = 0; py < bar && x == 0; py++)
					for (int px = 0; px < canvas.getWidth() && x == 0; px++)
						if (entry.hitTest(px, py) && list.containsPoint(px, py)) {
							x = px + 5;
							y = py + 5;
						}
				assertTrue(x > 0);
				MapScreenMenuTest.tap(app, x, y);
				assertEquals(i, list.selectedValue);
				// the bar and the list opened again
				MapScreenMenuTest.tap(app, 25, bar);
				MapScreenMenuTest.tap(app, zoom.positionX + 16, bar);
			}
		} finally {
			PropertyManager.getInstance().setString("prop_3d_notsupported", "false");
			AppStart.end(controller);
		}
	}
}

