package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** The route follows the fixes; the home menu's route entry that shows it is on the vector and 3-D views. */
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
            // the entry that shows it stays hidden on a 2-D map (MapScreen.setupMap2dMenu); the
            // vector and 3-D views show it (MapTypeToggleTest)
            assertFalse(AppStart.pick(app, Messages.routeMenu));
        }
        finally
        {
            AppStart.end(controller);
        }
    }
}
