package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.microedition.J2meTestRunner;
import javax.microedition.widget.r91s;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.map.MapDescriptor2;
import app.map.MapType;
import fendelor.apps.commands.MapRegistry;
import fendelor.lang.Messages;

/** J14: a raster map opened from the map manager is shown in 2-D on the map screen. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapViewTest
{
    static final String MAP = "Version=4\nMapNickName=Testkarte\nMapWidth=768\nMapHeight=768"
            + "\nRefSection0=0,0,48.0,16.0,768,0,48.0,17.0,0,768,47.0,16.0\nMapName=Testkarte\nMapPrefix=test"
            + "\nMapPath=./\nProjection=UTM\nTiledColumns=3\nTiledRows=3\nTiledWidth=256\nTiledHeight=256\n";

    private static void write(File f, byte[] data) throws Exception
    {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), data);
    }

    /** A tile of one colour, as PNG. */
    private static void tile(String url, int color) throws Exception
    {
        Bitmap b = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(url.substring("file://".length()));
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f))
        {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static int pixel(View root, int x, int y)
    {
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    @Test
    public void openedMapIsDrawnIn2D() throws Exception
    {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:55");
        ActivityController<NavBrowser> controller = Robolectric.buildActivity(NavBrowser.class).setup();
        NavBrowser app = controller.get();
        AppStart.settle(app);
        if (AppStart.click(AppStart.root(app), Messages.disclaimer[2]))
            AppStart.settle(app);
        if (AppStart.click(AppStart.root(app), Messages.back))
            AppStart.settle(app);
        File dir = new File(MapRegistry.getCurrentMap().translate("maps").substring("file://".length()));
        write(new File(dir, "alps/atlas.mf"), "Version=4\nMapNickName=Alpen\nmapType0=Karte\nmapName0=Testkarte\n"
                .getBytes(StandardCharsets.ISO_8859_1));
        File mf = new File(dir, "alps/karte/map.mf");
        write(mf, MAP.getBytes(StandardCharsets.ISO_8859_1));
        MapDescriptor2 map = new MapDescriptor2("file://" + mf.getAbsolutePath(), true);
        for (int x = 0; x < 3; x++)
            for (int y = 0; y < 3; y++)
                tile(map.getTileUrl(x, y), x == 1 && y == 1 ? Color.RED : Color.BLUE);

        AppStart.pick(app, Messages.maps);
        AppStart.settle(app);
        MapManagerTest.clickRow(AppStart.root(app), "Alpen");
        AppStart.settle(app);
        assertTrue(AppStart.onMap(app));
        // the 2-D map is the current map, and its layers are drawn on the map screen: the
        // reticle marks the centre of the view
        assertEquals(MapType.MAP_TYPE_2D, app.currentMap.getMapType());
        assertEquals("Testkarte", app.currentMap.getDescriptor().nickName);
        View canvas = (View)((r91s)app.mapScreen.getScreen());
        assertTrue(canvas.getHeight() > 0);
        int[] at = new int[2];
        canvas.getLocationInWindow(at);
        View root = AppStart.root(app);
        assertTrue(pixel(root, at[0] + canvas.getWidth() / 2, at[1] + canvas.getHeight() / 2) != Color.WHITE);
        AppStart.end(controller);
    }
}
