package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import javax.microedition.J2meTestRunner;
import javax.microedition.widget.r91s;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.map.MapType;

/** A raster map opened from the map manager is shown in 2-D on the map screen. */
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

    /**
     * Writes the 3 x 3 tiles of the test map (256 pixels square, PNG) beside its map.mf: the
     * middle one, which holds the map's centre, red, the others blue.
     */
    static void tiles(File mf) throws Exception
    {
        // the third reference point is the bottom right corner (the map's centre is read from the first and the third)
        MapManagerTest.write(mf, MapManagerTest.MAP.replace("0,768,47.0,16.0", "768,768,47.0,17.0"));
        for (int x = 0; x < 3; x++)
            for (int y = 0; y < 3; y++)
            {
                Bitmap b = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
                b.eraseColor(x == 1 && y == 1 ? Color.RED : Color.BLUE);
                File f = new File(mf.getParentFile(), "0_0/0_0/map_" + x + "_" + y + ".npg");
                f.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(f))
                {
                    b.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
    }

    @Test
    public void openedMapIsDrawnIn2D() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.toMap();
        NavBrowser app = controller.get();
        tiles(MapManagerTest.mapsTree());
        MapManagerTest.openAtlas(app);

        // the 2-D map is the current map, and the map's middle tile is drawn at the centre of the
        // view
        assertTrue(AppStart.onMap(app));
        assertEquals(MapType.MAP_TYPE_2D, app.currentMap.getMapType());
        View canvas = (View)((r91s)app.mapScreen.getScreen());
        assertTrue(canvas.getHeight() > 0);
        int[] at = new int[2];
        canvas.getLocationInWindow(at);
        View root = AppStart.root(app);
        // 20 pixels off the reticle's dot at the centre
        int centre = pixel(root, at[0] + canvas.getWidth() / 2 + 20, at[1] + canvas.getHeight() / 2 + 20);
        assertEquals(Integer.toHexString(Color.RED), Integer.toHexString(centre));
        AppStart.end(controller);
    }
}
