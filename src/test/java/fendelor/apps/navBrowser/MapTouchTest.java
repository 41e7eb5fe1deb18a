package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.J2meTestRunner;
import javax.microedition.widget.r91s;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.coord.GeoPoint;

/** J15: a drag on the map screen moves the 2-D map. */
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
        ActivityController<NavBrowser> controller = MapManagerTest.start();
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
}
