package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import javax.microedition.J2meTestRunner;
import javax.microedition.widget.r91s;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.map.MapType;

/** J14: a raster map opened from the map manager is shown in 2-D on the map screen. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapViewTest
{
    static int pixel(View root, int x, int y)
    {
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    @Test
    public void openedMapIsDrawnIn2D() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.toMap();
        NavBrowser app = controller.get();
        MapManagerTest.mapsTree();
        MapManagerTest.openAtlas(app);

        // the 2-D map is the current map, and its layers are drawn on the map screen: the
        // reticle marks the centre of the view
        assertTrue(AppStart.onMap(app));
        assertEquals(MapType.MAP_TYPE_2D, app.currentMap.getMapType());
        View canvas = (View)((r91s)app.mapScreen.getScreen());
        assertTrue(canvas.getHeight() > 0);
        int[] at = new int[2];
        canvas.getLocationInWindow(at);
        View root = AppStart.root(app);
        assertTrue(pixel(root, at[0] + canvas.getWidth() / 2, at[1] + canvas.getHeight() / 2) != Color.WHITE);
        AppStart.end(controller);
    }
}
