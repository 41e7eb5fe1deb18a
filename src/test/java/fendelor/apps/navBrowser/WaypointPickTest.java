package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.coord.GeoPoint;
import fendelor.waypoints.WaypointList;

/** On the 2-D map, a waypoint picked in the waypoint list comes to the map's centre. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaypointPickTest
{
    @Test
    public void pickedWaypointComesToTheCentre() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.toMap();
        NavBrowser app = controller.get();
        // the map opens centred (47.5, 16.5)
        MapViewTest.tiles(MapManagerTest.mapsTree());
        MapManagerTest.openAtlas(app);
        // a waypoint 6 km off the centre (the list holds those within 10 km of it)
        WaypointsTest.addWaypoint(app, "4727.0000", "01633.0000", "Hut");
        assertTrue(Math.abs(app.currentMap.getCenter().getLongitude() - 16.55) > 0.03);

        // the list's row is picked (its select command)
        WaypointList list = new WaypointList(app);
        list.dispatchCommand(true, list, 0);
        AppStart.settle(app);
        GeoPoint centre = app.currentMap.getCenter();
        assertEquals(47.45, centre.getLatitude(), 0.01);
        assertEquals(16.55, centre.getLongitude(), 0.01);
        AppStart.end(controller);
    }
}
