/*
 * Checks that TrackManagementDialog.fillTrack appends the points of the position controller's
 * current track to a given track. The controller is a reflective proxy that answers only
 * getCurrentTrack with a track. The dialog is an anonymous subclass whose UI methods do nothing,
 * so no screen is needed.
 */
package fendelor.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;

import javax.microedition.J2meTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.map.MapDescriptor;
import fendelor.app.util.PropertyManager;
import fendelor.apps.commands.HostProxy;
import fendelor.apps.commands.PositionController;
import fendelor.coord.GeoPoint;

/**
 * Saving from the track file menu (TrackSaveTask) takes the points of the track being recorded
 * into the track read from the chosen file. Waits in src/test/pending until TrackManagementDialog
 * builds.
 */
@RunWith(J2meTestRunner.class)
public class TrackTakeInTest {

	@Before
	public void errorSpeedAsTheTrackEditorRegistersIt() {
		PropertyManager.getInstance().setString("trk.error_speed", "100");
	}

	@Test
	public void theChosenTrackTakesInTheRecordedPoints() {
		final Track recorded = new Track(true, null);
		// Two points 60 s apart and 0.001 degrees further north.
		recorded.addPoint(new TrackPoint(new GeoPoint(47.3, 8.5, 410.0F), null, null, 1400000000L));
		recorded.addPoint(new TrackPoint(new GeoPoint(47.301, 8.5, 412.0F), null, null, 1400000060L));
		PositionController position = (PositionController) Proxy.newProxyInstance(
				PositionController.class.getClassLoader(), new Class[] { PositionController.class },
				(proxy, method, args) -> method.getName().equals("getCurrentTrack") ? recorded : null);
		TrackManagementDialog dialog = new TrackManagementDialog(null,
				new HostProxy().create("getPositionController", position), null) {
			public void prepareUi() {}
			public void showMessage(String str) {}
			public void saveTrackAs(String url, Track track) {}
			public void openTrack(Track url) {}
			public boolean handleRequest(MapDescriptor map, GeoPoint gp) { return false; }
			public MapDescriptor getMapView() { return null; }
			public void refresh() {}
			public void showTrack(Track track) {}
		};
		Track chosen = new Track(true, null);
		chosen.addPoint(new TrackPoint(new GeoPoint(47.2, 8.4, 400.0F), null, null, 1300000000L));

		dialog.fillTrack(chosen);

		assertEquals(3, chosen.getPoints().getSize());
		// The same object, not a copy: the recorded points are taken in by reference after the
		// chosen track's own point, giving 1 + 2 = 3.
		assertSame(recorded.getPoints().get(1), chosen.getPoints().get(2));
	}
}
