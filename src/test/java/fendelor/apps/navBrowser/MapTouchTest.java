package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

import javax.microedition.J2meTestRunner;
import javax.microedition.widget.r91s;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.map.MapCatalog;
import app.map.MapDescriptor;
import app.map.MapType;
import fendelor.app.util.DeviceInfo;
import fendelor.coord.GeoPoint;
import fendelor.ui.MenuList;

/** A drag on the map screen moves the 2-D map; the bottom bar's zoom list zooms it. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTouchTest
{
    /** A touch as the device delivers it: to the frame that holds the canvas, which hands it on. */
    private static void touch(View canvas, int action, float x, float y)
    {
        View v = (View)canvas.getParent();
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void dragMovesTheMap() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.toMap();
        NavBrowser app = controller.get();
        MapViewTest.tiles(MapManagerTest.mapsTree());
        MapManagerTest.openAtlas(app);
        View canvas = (View)((r91s)app.mapScreen.getScreen());
        GeoPoint before = app.currentMap.getCenter();
        float x = canvas.getWidth() / 2f, y = canvas.getHeight() / 2f;
        touch(canvas, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++)
        {
            touch(canvas, MotionEvent.ACTION_MOVE, x - 10 * i, y);
            AppStart.settle(app);
        }
        touch(canvas, MotionEvent.ACTION_UP, x - 100, y);
        AppStart.settle(app);
        GeoPoint after = app.currentMap.getCenter();
        // 100 pixels to the left: the centre lies further east
        assertTrue(after.getLongitude() > before.getLongitude());
        assertEquals(before.getLatitude(), after.getLatitude(), 0.01);
        AppStart.end(controller);
    }

    /**
     * Opens, in 2-D, an atlas of the maps tree with three maps of the same area: the overview
     * (the test map with its tiles), a detail map and, third, one the basic licence does not
     * cover (only the first two maps of an atlas are free). Its type 18 (bit 0x10, as the
     * atlases of the 3-D view) gives it the bottom bar's zoom list; the map manager lists no
     * such atlas, so it is opened as the map views open one.
     */
    static void openThreeLevels(NavBrowser app) throws Exception
    {
        File mf = MapManagerTest.mapsTree();
        MapViewTest.tiles(mf);
        File alps = mf.getParentFile().getParentFile();
        MapManagerTest.write(new File(alps, "atlas.mf"), "Version=4\nMapNickName=Alpen\nType=18"
                + "\nmapType0=Overview\nmapName0=Testkarte\nmapType1=Detail\nmapName1=Detailkarte"
                + "\nmapType2=Exact\nmapName2=Genaukarte\n");
        String map = MapManagerTest.MAP.replace("0,768,47.0,16.0", "768,768,47.0,17.0");
        MapManagerTest.write(new File(alps, "detail/map.mf"), map.replace("Testkarte", "Detailkarte").replace("768", "1536"));
        MapManagerTest.write(new File(alps, "exact/map.mf"), map.replace("Testkarte", "Genaukarte").replace("768", "3072"));
        // all atlases and maps, the ones the lists leave out (0x100) and unused ones (0x10) too
        for (MapDescriptor atlas : MapCatalog.loadMapsAndAtlases(0x115, null))
            if ("Alpen".equals(atlas.nickName))
                app.openMap(atlas, null, MapType.MAP_TYPE_2D);
        AppStart.settle(app);
    }

    /** Picks the entry of the bottom bar's zoom list (its ZOOM button, kind 2) as its keys would. */
    static void zoom(NavBrowser app, String label) throws Exception
    {
        MenuList list = (MenuList)app.mapScreen.getMenuScreen().getItemById(2).getListener();
        for (int i = 0; i <= list.lastIndex(); i++)
            if (list.getItemTitle(i).trim().equals(label))
                list.handleKey(list.positionFor(i));
        AppStart.settle(app);
    }

    /** Colour of the canvas 10 pixels from its left edge, halfway down. */
    static int leftEdge(NavBrowser app, View canvas)
    {
        int[] at = new int[2];
        canvas.getLocationInWindow(at);
        return MapViewTest.pixel(AppStart.root(app), at[0] + 10, at[1] + canvas.getHeight() / 2);
    }

    @Test
    public void zoomListZoomsTheMap() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.toMap();
        NavBrowser app = controller.get();
        openThreeLevels(app);
        View canvas = (View)((r91s)app.mapScreen.getScreen());

        // the overview map as it is: the middle tile (red) spans the centre, its neighbour (blue)
        // lies at the left edge
        zoom(app, "Overview");
        assertEquals("Testkarte", app.currentMap.getMap().nickName);
        assertEquals(Color.BLUE, leftEdge(app, canvas));

        // zoom in: the map is drawn twice as large about its centre, the middle tile fills the width
        zoom(app, "Zoom(+) 2x");
        assertEquals(2, app.currentMap.getZoomLevel());
        assertEquals(Color.RED, leftEdge(app, canvas));

        // the detail map of the atlas, as it is
        zoom(app, "Detail");
        assertEquals("Detailkarte", app.currentMap.getMap().nickName);
        assertEquals(1, app.currentMap.getZoomLevel());
        AppStart.end(controller);
    }

    @Test
    public void levelWithoutLicenceIsRefused() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.toMap();
        NavBrowser app = controller.get();
        openThreeLevels(app);
        MapCatalog atlas = (MapCatalog)app.currentMap.getDescriptor();
        String shown = app.currentMap.getMap().nickName;
        int index = atlas.getCurrentMapIdx();
        int notices = DeviceInfo.getInstance().licenseNotices;

        // the third map needs a licence the app does not hold: the licence notice shows, the
        // map shown stays
        zoom(app, "Exact");
        assertEquals(shown, app.currentMap.getMap().nickName);
        assertEquals(index, atlas.getCurrentMapIdx());
        assertEquals(notices + 1, DeviceInfo.getInstance().licenseNotices);
        AppStart.end(controller);
    }
}
