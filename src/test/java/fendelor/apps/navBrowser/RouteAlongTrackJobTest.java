package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.apps.commands.MapRegistry;
import fendelor.lang.Messages;
import fendelor.track.Track;

/** J28: the home menu's route entry shows the route that follows the fixes. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteAlongTrackJobTest
{
    @Test
    public void theRouteFollowsTheFixesAndIsShown() throws Exception
    {
        ActivityController<NavBrowser> controller = RecordTrackJobTest.startToMap();
        NavBrowser app = controller.get();
        try
        {
            DestinationJobTest.openTestMap(app);
            RecordTrackJobTest.connectGps(app);
            // the route without a file follows the fixes from the start
            Track route = MapRegistry.getCurrentMap().getCommandHost().getRoute();
            assertNull(route.getSourceUrl());
            RecordTrackJobTest.walk(app, 0, 3);
            assertEquals(3, route.getPoints().getSize());
            // the entry shows it: the map is to centre its first point (MapLayer2D.zoomTo); the 2-D
            // map's renderer does not scroll yet under Robolectric, so only the pick is checked
            assertTrue(AppStart.pick(app, Messages.routeMenu));
        }
        finally
        {
            AppStart.end(controller);
        }
    }
}
