package fendelor.apps.navBrowser;

import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.ui.CanvasLayer;

/** Once a track is shown the home menu offers the track statistics, which open their view. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackStatisticsJobTest
{
    @Test
    public void theHomeMenuOpensTheStatisticsOfTheShownTrack() throws Exception
    {
        ActivityController<NavBrowser> controller = RecordTrackJobTest.startToMap();
        NavBrowser app = controller.get();
        try
        {
            DestinationJobTest.openTestMap(app);
            // the entry waits for a track: the destination is one
            assertTrue(!AppStart.pick(app, Messages.pluginName));
            assertTrue(AppStart.pick(app, Messages.SET_TARGET));
            AppStart.settle(app);
            assertTrue(AppStart.pick(app, Messages.pluginName));
            AppStart.settle(app);
            // the statistics view is a layer of the app's canvas, and the canvas is shown
            CanvasLayer view = null;
            for (Object item : (Vector<?>)ReflectionHelpers.getField(AppController.getInstance().canvas, "items"))
                if (item.getClass().getName().equals("app.renvevel.RenveVelView"))
                    view = (CanvasLayer)item;
            assertTrue(view.isActiveInLayer());
        }
        finally
        {
            AppStart.end(controller);
        }
    }
}
