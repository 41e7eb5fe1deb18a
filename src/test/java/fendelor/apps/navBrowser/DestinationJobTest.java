package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.apps.commands.MapRegistry;
import fendelor.lang.Messages;

/** The destination menu sets the map's centre as the destination, shown as a track, and removes it again. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DestinationJobTest
{
    /** Puts a map of 47-48 N, 16-17 E into the app's maps folder and opens it through the main menu's map manager. */
    static void openTestMap(NavBrowser app) throws Exception
    {
        String maps = MapRegistry.getCurrentMap().translate("maps");
        File dir = new File(maps.substring("file://".length()));
        MapManagerTest.write(new File(dir, "alps/atlas.mf"), "Version=4\nMapNickName=Alpen\nmapType0=Karte\nmapName0=Testkarte\n");
        MapManagerTest.write(new File(dir, "alps/karte/map.mf"), "Version=4\nMapNickName=Testkarte\nMapWidth=1024\nMapHeight=1024"
                + "\nRefSection0=0,0,48.0,16.0,1024,0,48.0,17.0,0,1024,47.0,16.0\nMapName=Testkarte\nMapPrefix=test"
                + "\nMapPath=./\nProjection=UTM\nTiledColumns=4\nTiledRows=4\nTiledWidth=256\nTiledHeight=256\n");
        assertTrue(AppStart.pick(app, Messages.maps));
        AppStart.settle(app);
        assertTrue(AppStart.clickRow(AppStart.root(app), "Alpen"));
        AppStart.settle(app);
        assertTrue(AppStart.onMap(app));
    }

    @Test
    public void setAndRemoveTheDestination() throws Exception
    {
        ActivityController<NavBrowser> controller = RecordTrackJobTest.startToMap();
        NavBrowser app = controller.get();
        try
        {
            openTestMap(app);
            assertTrue(AppStart.pick(app, Messages.SET_TARGET));
            AppStart.settle(app);
            // the destination is a track of one point at the centre of the map, and the entry now removes it
            assertEquals(1, app.currentTrack.getTotalCount());
            double lat = app.currentTrack.getSegmentPoint(0).getLatitude();
            assertTrue(lat > 47 && lat < 48);
            assertSame(Messages.removeDestination, NavBrowser.destinationItem.getLabel());

            assertTrue(AppStart.pick(app, Messages.removeDestination));
            AppStart.settle(app);
            assertNull(app.currentTrack);
            assertSame(Messages.SET_TARGET, NavBrowser.destinationItem.getLabel());
        }
        finally
        {
            AppStart.end(controller);
        }
    }
}
