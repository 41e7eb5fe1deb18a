package fendelor.waypoints;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDletTest;
import javax.microedition.widget.DisplayManager;

import app.map.MapController;
import fendelor.app.util.ObjectList;
import fendelor.app.util.TaskExecutor;
import fendelor.apps.commands.HostProxy;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.PositionController;
import fendelor.coord.GeoPoint;
import fendelor.lang.StringTableImpl_EN;
import fendelor.poi.MediaPlayerControl;
import fendelor.poi.PoiManager;
import fendelor.track.TrackPoint;
import fendelor.ui.AppController;

/** Waypoints filed through the POI store are listed, one is set as the target and one removed. */
@RunWith(J2meTestRunner.class)
public class WaypointListTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void shutdown()
	{
		PoiManager.reset();
		MapRegistry.setCurrentMap(null);
		AppController.shutdown();
	}

	/** Answers the named methods; a GeoPoint[] answer keeps the point the call is given. */
	static Object answering(Class<?> type, Object... answers)
	{
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, m, a) -> {
			for (int i = 0; i < answers.length; i += 2)
				if (m.getName().equals(answers[i]))
					return answers[i + 1] instanceof GeoPoint[] ? ((GeoPoint[]) answers[i + 1])[0] = (GeoPoint) a[0] : answers[i + 1];
			return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? (Object) 0 : null;
		});
	}

	/** Waits until the executor has run what was posted before. */
	static void drain() throws InterruptedException
	{
		CountDownLatch done = new CountDownLatch(1);
		TaskExecutor.execute(done::countDown);
		done.await(10, TimeUnit.SECONDS);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void listedWaypointIsSetAsTargetAndRemoved() throws Exception
	{
		new StringTableImpl_EN();
		AppController.setDisplay(DisplayManager.getInstance(
			Robolectric.buildActivity(MIDletTest.Recorder.class).create().resume().get()));
		AppController.getInstance().initSettings();
		GeoPoint[] target = new GeoPoint[1];
		HostProxy host = new HostProxy();
		Object[] answers = { "translate", "file://" + folder.getRoot().getAbsolutePath(),
			"getCommandHost", answering(MapController.class, "getCenter", new GeoPoint(47.26, 8.51, 0)),
			"getPositionController", answering(PositionController.class, "setCurrentLocationAsDestination", target) };
		MapRegistry.setCurrentMap(host.create(answers));
		PoiManager.reset();
		PoiManager pois = PoiManager.getInstance();
		MapRegistry.setCurrentMap(host.create(answers[0], answers[1], answers[2], answers[3], answers[4], answers[5], "getRouteHost", pois));

		// as a typed coordinate is added (SearchCommand); both in one quarter-degree cell
		pois.postTo(new TrackPoint(new GeoPoint(47.27, 8.52, 0), "Hut", null), null);
		pois.postTo(new TrackPoint(new GeoPoint(47.26, 8.53, 0), "Lake", null), null);
		drain();

		WaypointList list = new WaypointList(MapRegistry.getCurrentMap());
		assertEquals(2, list.getCount());
		int lake = list.getItemTitle(0).startsWith("Lake") ? 0 : 1;
		// keys: down to the row, then the command menu's third entry (remove, edit, set target)
		for (int i = 0; i < lake; i++)
			list.isPointClipped(6);
		list.isPointClipped(-7);
		list.isPointClipped(6);
		list.isPointClipped(6);
		list.isPointClipped(8);
		assertEquals(47.26, target[0].getLatitude(), 1e-9);

		// back up to the menu's first entry: it removes the row and the stored waypoint
		list.isPointClipped(-7);
		list.isPointClipped(1);
		list.isPointClipped(1);
		list.isPointClipped(8);
		drain();
		assertEquals(1, list.getCount());
		ObjectList stored = new ObjectList();
		new MediaPlayerControl("file://" + folder.getRoot().getAbsolutePath()).loadAround(new GeoPoint(47.26, 8.51, 0), 10000, stored);
		assertEquals(1, stored.getSize());
		assertEquals("Hut", ((TrackPoint) stored.get(0)).getDocumentOrName());
	}
}
