package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;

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

import app.map.MapType;

/**
 * J14: the map screen's top-bar toggle switches an opened map to the vector view. Pending: a tap on
 * the toggle (through the content frame's touch listener, as a device delivers it) leaves the 2-D
 * map; where the tap is lost between the canvas and the top bar is not yet traced.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTypeToggleTest
{
    private static void tap(View v, float x, float y)
    {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
        {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void vectorToggleShowsTheVectorMap() throws Exception
    {
        ActivityController<NavBrowser> controller = MapManagerTest.start();
        NavBrowser app = controller.get();
        File dir = MapManagerTest.mapsTree().getParentFile().getParentFile().getParentFile();
        MapManagerTest.write(new File(dir, "vektor/atlas.mf"), "Version=9\nMapNickName=Vektorkarte World\nMapInfo=vt"
                + "\nmapType0=Welt\nmapName0=Welt\n");
        MapManagerTest.write(new File(dir, "vektor/welt/map.mf"), MapManagerTest.MAP.replace("Testkarte", "Welt"));
        MapManagerTest.openAtlas(app);

        View canvas = (View)((r91s)app.mapScreen.getScreen());
        tap((View)canvas.getParent(), canvas.getWidth() - 20, 20);
        AppStart.settle(app);
        assertEquals(MapType.MAP_TYPE_VECTOR, app.currentMap.getMapType());
        AppStart.end(controller);
    }
}
