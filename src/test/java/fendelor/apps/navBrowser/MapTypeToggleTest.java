package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.lang.reflect.Field;

import javax.microedition.J2meTestRunner;
import javax.microedition.widget.r91s;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.map.Map3DView;
import app.map.MapScreen;
import app.map.VtmMapView;
import fendelor.app.util.PropertyManager;
import fendelor.lang.Messages;
import fendelor.ui.ImageItem;
import fendelor.ui.MenuList;

/**
 * The map screen's top-bar toggles switch an opened map to the vector view and to the 3-D
 * view, and the view shown follows the GPS position. A tap reaches the bar as a device delivers
 * it, through the content frame's touch listener: the first opens the bar, the second hits the
 * toggle.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTypeToggleTest
{
    private static void tap(NavBrowser app, int x, int y) throws InterruptedException
    {
        View canvas = (View)((r91s)app.mapScreen.getScreen());
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
        {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            ((View)canvas.getParent()).dispatchTouchEvent(e);
            e.recycle();
        }
        AppStart.settle(app);
    }

    /**
     * Taps the middle of the top bar's toggle (the map screen's field of that name) where the bar
     * laid it out; a closed bar opens on the first tap.
     */
    private static void toggle(NavBrowser app, String field) throws Exception
    {
        Field f = MapScreen.class.getDeclaredField(field);
        f.setAccessible(true);
        ImageItem item = (ImageItem)f.get(app.mapScreen);
        int left = Integer.MAX_VALUE, right = -1, top = Integer.MAX_VALUE, bottom = -1;
        for (int x = 0; x < 320; x++)
            for (int y = 0; y < 80; y++)
                if (item.hitTest(x, y))
                {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
        if (!app.mapScreen.getMenuBar().isVisible())
            tap(app, (left + right) / 2, (top + bottom) / 2);
        tap(app, (left + right) / 2, (top + bottom) / 2);
    }

    private static int indexOf(MenuList menu, String label)
    {
        for (int i = 0; i <= menu.lastIndex(); i++)
            if (label.equals(menu.getItemTitle(i)))
                return i;
        return -1;
    }

    @Test
    public void topBarTogglesShowTheVectorAnd3dViewsFollowingTheGps() throws Exception
    {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        ActivityController<NavBrowser> controller = AppStart.toMap();
        NavBrowser app = controller.get();
        LocationManager manager = (LocationManager)app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the atlas opened, the vector map, OpenStreetMap and the heights, each over 47-48 N, 11-12 E
        String map = MapManagerTest.MAP.replace("16.0", "11.0").replace("17.0", "12.0");
        File mf = MapManagerTest.mapsTree();
        // the atlas's map given by its top left, top right and bottom right corners, as its containment test reads them
        MapManagerTest.write(mf, map.replace("0,768,47.0,11.0", "768,768,47.0,12.0"));
        File dir = mf.getParentFile().getParentFile().getParentFile();
        // the atlas has a description, as the 3-D view that shows it reads
        MapManagerTest.write(new File(dir, "alps/atlas.mf"), "Version=4\nMapNickName=Alpen\nMapDescription=Alpen\nmapType0=Karte\nmapName0=Testkarte\n");
        MapManagerTest.write(new File(dir, "vektor/atlas.mf"), "Version=9\nMapNickName=Vektorkarte World\nMapInfo=vt"
                + "\nmapType0=Welt\nmapName0=Welt\n");
        MapManagerTest.write(new File(dir, "vektor/welt/map.mf"), map.replace("Testkarte", "Welt"));
        MapManagerTest.write(new File(dir, "osm/atlas.mf"), "Version=4\nMapNickName=OpenStreetMap\nMapDescription=OpenStreetMap\nProductId=osm\nmapType0=Osm\nmapName0=Osm\n");
        MapManagerTest.write(new File(dir, "osm/osm/map.mf"), map.replace("Testkarte", "Osm"));
        MapManagerTest.write(new File(dir, "dem/atlas.mf"), "Version=4\nMapNickName=Hoehen\nType=17\nmapType0=Dem\nmapName0=Dem\n");
        MapManagerTest.write(new File(dir, "dem/dem/map.mf"), map.replace("Testkarte", "Dem"));
        MapManagerTest.openAtlas(app);
        // the 3-D check: this machine has no ARM FPU, the setting lets it pass as a device's would
        PropertyManager.getInstance().setString("prop_3d_notsupported", "true");
        try
        {
            assertTrue(AppStart.pick(app, Messages.gps));
            AppStart.settle(app);
            assertTrue(AppStart.clickRow(AppStart.root(app), Messages.openGps));
            AppStart.settle(app);

            toggle(app, "itemVectorMenu");
            assertTrue(String.valueOf(app.currentMap), app.currentMap instanceof VtmMapView);
            GpsBackgroundTest.fix(manager, 47.5, app);
            assertEquals(47.5, app.currentMap.getCenter().getLatitude(), 1e-4);
            assertEquals(11.575, app.currentMap.getCenter().getLongitude(), 1e-4);

            toggle(app, "itemVectorMap");
            assertTrue(String.valueOf(app.currentMap), app.currentMap instanceof Map3DView);
            // the device's GL thread: the surface is made, the renderer starts
            ((GLSurfaceView.Renderer)app.currentMap.getNativeImage()).onSurfaceCreated(null, null);
            GpsBackgroundTest.fix(manager, 47.6, app);
            assertEquals(47.6, app.currentMap.getCenter().getLatitude(), 1e-4);
            assertEquals(11.575, app.currentMap.getCenter().getLongitude(), 1e-4);
            // The home menu's route entry, hidden on the 2-D map, is there to show the route
            assertTrue(AppStart.pick(app, Messages.routeMenu));

            // the 2-D toggle returns to the atlas shown before
            toggle(app, "item2d");
            assertEquals("Alpen", app.currentMap.getDescriptor().nickName);
            // navigating from TRACK, the 2-D toggle on the 2-D map reopens it and ends the
            // navigation: TRACK offers Navigate to again, not End
            MenuList track = (MenuList)app.getSlopeCommands();
            track.handleKey(track.positionFor(indexOf(track, Messages.startNavigation)));
            AppStart.settle(app);
            assertTrue(app.currentMap.isGpsMode());
            toggle(app, "item2d");
            assertFalse(app.currentMap.isGpsMode());
            assertTrue(indexOf(track, Messages.startNavigation) >= 0);
            assertEquals(-1, indexOf(track, Messages.stopNavigation));
        }
        finally
        {
            PropertyManager.getInstance().setString("prop_3d_notsupported", "false");
            AppStart.end(controller);
        }
    }
}
