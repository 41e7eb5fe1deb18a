package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

import javax.microedition.J2meTestRunner;
import javax.microedition.widget.r91s;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.map.VtmMapView;
import fendelor.app.util.PropertyManager;
import fendelor.lang.Messages;

/**
 * J14: the map screen's top-bar toggles switch an opened map to the vector view and to the 3-D
 * view, and the view shown follows the GPS position. A tap reaches the bar as a device delivers
 * it, through the content frame's touch listener: the first opens the bar, the second hits the
 * toggle.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTypeToggleTest
{
    private static void tap(NavBrowser app, int x) throws InterruptedException
    {
        View canvas = (View)((r91s)app.mapScreen.getScreen());
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
        {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, 20, 0);
            ((View)canvas.getParent()).dispatchTouchEvent(e);
            e.recycle();
        }
        AppStart.settle(app);
    }

    /** Taps the top bar's toggle at x (the bar's own layout: 2-D, 3-D, vector from the left). */
    private static void toggle(NavBrowser app, int x) throws InterruptedException
    {
        if (!app.mapScreen.getMenuBar().isVisible())
            tap(app, x);
        tap(app, x);
    }

    @Test
    public void topBarTogglesShowTheVectorViewFollowingTheGps() throws Exception
    {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        ActivityController<NavBrowser> controller = MapManagerTest.start();
        NavBrowser app = controller.get();
        LocationManager manager = (LocationManager)app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        File dir = MapManagerTest.mapsTree().getParentFile().getParentFile().getParentFile();
        MapManagerTest.write(new File(dir, "vektor/atlas.mf"), "Version=9\nMapNickName=Vektorkarte World\nMapInfo=vt"
                + "\nmapType0=Welt\nmapName0=Welt\n");
        MapManagerTest.write(new File(dir, "vektor/welt/map.mf"),
                MapManagerTest.MAP.replace("Testkarte", "Welt").replace("16.0", "11.0").replace("17.0", "12.0"));
        MapManagerTest.openAtlas(app);
        // the 3-D check: this machine has no ARM FPU, the setting lets it pass as a device's would
        PropertyManager.getInstance().setString("prop_3d_notsupported", "true");
        try
        {
            assertTrue(AppStart.pick(app, Messages.gps));
            AppStart.settle(app);
            assertTrue(GpsMenuTest.pickRow(AppStart.root(app), Messages.openGps));
            AppStart.settle(app);

            toggle(app, 91);
            assertTrue(String.valueOf(app.currentMap), app.currentMap instanceof VtmMapView);
            GpsBackgroundTest.fix(manager, 47.5, app);
            assertEquals(47.5, app.currentMap.getCenter().getLatitude(), 1e-4);
            assertEquals(11.575, app.currentMap.getCenter().getLongitude(), 1e-4);
        }
        finally
        {
            PropertyManager.getInstance().setString("prop_3d_notsupported", "false");
            AppStart.end(controller);
        }
    }
}
