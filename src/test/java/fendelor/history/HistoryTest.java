package fendelor.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import javax.microedition.J2meTestRunner;
import javax.microedition.widget.n5oz;

import app.map.MapController;
import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.HostProxy;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.navBrowser.AppStart;
import fendelor.apps.navBrowser.NavBrowser;
import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.lang.StringTableImpl_EN;
import fendelor.ui.AppController;

/** The search history keeps the 30 newest entries, newest first, one copy of each. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest {

	@BeforeClass
	public static void englishTexts() {
		new StringTableImpl_EN();
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The centre last handed to the command host of historyMap(). */
	private GeoPoint centre;

	/** A host on the test folder whose command host records the centre it is given. */
	private AppHost historyMap() {
		MapController map = (MapController) Proxy.newProxyInstance(MapController.class.getClassLoader(),
			new Class[] { MapController.class }, (proxy, m, a) -> m.getName().equals("setCenter") ? centre = (GeoPoint) a[1] : null);
		return new HostProxy().create("translate", "file://" + folder.getRoot().getAbsolutePath(),
			"getCommandHost", map);
	}

	/** Opens the history screen from the app's search menu and picks row `row` with historyMap current. */
	private static void openRow(NavBrowser app, AppHost appMap, AppHost historyMap, int row) throws Exception {
		MapRegistry.setCurrentMap(appMap);
		assertTrue(AppStart.pick(app, Messages.history));
		AppStart.settle(app);
		ListView rows = (ListView) ((n5oz) AppController.getDisplay().getCurrent()).getContentView();
		MapRegistry.setCurrentMap(historyMap);
		assertTrue(rows.performItemClick(null, row, row));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void keepsTheThirtyNewest() {
		History history = History.instance;
		history.clear();
		for (int i = 0; i < 35; i++) {
			history.insert(new LocationEntry("Place " + i, new GeoPoint(47 + i * 0.01, 8, 0)), false);
		}
		assertEquals(30, history.size());
		assertEquals("Place 34", history.get(0).getLabel());
		assertEquals("Place 5", history.get(29).getLabel());

		history.insert(history.get(10), false);
		assertEquals(30, history.size());
		assertEquals("Place 24", history.get(0).getLabel());
	}

	/** The history saved in searchhistory.txt (also an emptied one) is read at the next start, and a place picked from the history screen centres the map. */
	@Test
	public void savedHistoryIsReadAgainAndAPickedPlaceCentresTheMap() throws Exception {
		ActivityController<NavBrowser> controller = AppStart.toMap();
		NavBrowser app = controller.get();
		AppHost appMap = MapRegistry.getCurrentMap();
		AppHost historyMap = historyMap();
		MapRegistry.setCurrentMap(historyMap);
		History before = History.instance;
		try {
			History.instance = new History();
			for (int i = 0; i < 35; i++) {
				History.instance.add(new LocationEntry("Place " + i, new GeoPoint(47 + i * 0.01, 8, 0)));
			}
			// the next start
			History.instance = new History();
			assertEquals(30, History.instance.size());

			// the History entry of the map screen's search menu opens the history
			openRow(app, appMap, historyMap, 10);
			assertEquals(47.24, centre.getLatitude(), 1e-6);
			assertEquals("Place 24", History.instance.get(0).getLabel());

			// an entry saved with the name "null" is not listed: the row below it opens its own place
			History.instance.add(new LocationEntry("null", new GeoPoint(46, 8, 0)));
			centre = null;
			openRow(app, appMap, historyMap, 0);
			assertEquals(47.24, centre.getLatitude(), 1e-6);

			// a cleared history (the screen's "Clear history") is saved: the next start reads none
			History.instance.clear();
			History.instance = new History();
			assertEquals(0, History.instance.size());
		} finally {
			History.instance = before;
			MapRegistry.setCurrentMap(appMap);
			AppStart.end(controller);
		}
	}
}
