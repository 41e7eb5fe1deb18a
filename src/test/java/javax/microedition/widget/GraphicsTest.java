package javax.microedition.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** Painting through Graphics (s7jv), on an Image (vylo) and on an android Canvas, lands on the Bitmap. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest
{
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;
    private static final int WHITE = 0xFFFFFFFF;

    @Test
    public void imageGraphicsFillsAndDrawsLines()
    {
        // as the map thumbnails are painted: a fill, then a line in another colour
        vylo image = vylo.ges8(20, 10);
        s7jv g = image.ghm7();
        g.ges8(0xff0000);
        g.ghm7(2, 2, 5, 5);
        g.ges8(0xff);
        g.ilgi(0, 9, 19, 9);

        Bitmap b = image.ges8;
        assertEquals(RED, b.getPixel(4, 4));
        assertEquals(WHITE, b.getPixel(10, 4));
        assertEquals(BLUE, b.getPixel(15, 9));
    }

    @Test
    public void translationMovesAndClipCutsTheDrawing()
    {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        s7jv g = new s7jv(new Canvas(bitmap), 20, 20);
        g.ges8(10, 10);
        g.ges8(0, 0, 5, 5);
        g.ges8(RED);
        g.ghm7(-10, -10, 40, 40);

        assertEquals(RED, bitmap.getPixel(12, 12));
        assertEquals(0, bitmap.getPixel(5, 5));
        assertEquals(0, bitmap.getPixel(16, 16));
        assertEquals(0, g.ch5e());
        assertEquals(5, g.a64());
    }

    @Test
    public void imageAnchorCentresOnThePoint()
    {
        vylo dot = vylo.ges8(new int[] {RED, RED, RED, RED}, 2, 2, false);
        vylo target = vylo.ges8(10, 10);
        target.ghm7().ges8(dot, 5, 5, s7jv.HCENTER | s7jv.VCENTER);

        assertEquals(RED, target.ges8.getPixel(4, 4));
        assertEquals(RED, target.ges8.getPixel(5, 5));
        assertEquals(WHITE, target.ges8.getPixel(6, 6));
    }
}
