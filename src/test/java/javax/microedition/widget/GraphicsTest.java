/*
 * Paints through Graphics onto Bitmaps and reads single pixels back, using Robolectric's native
 * graphics so drawing really changes pixels. One test draws into an Image, one into a Canvas with
 * a translation and a clip, and one places a small image by its centre anchor.
 */
package javax.microedition.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** Painting through Graphics, on an Image and on an android Canvas, lands on the Bitmap. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest
{
    /**
     * Colours in ARGB with full alpha, the form getPixel returns.
     */
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;
    private static final int WHITE = 0xFFFFFFFF;

    @Test
    public void imageGraphicsFillsAndDrawsLines()
    {
        // as the map thumbnails are painted: a fill, then a line in another colour
        Image image = Image.ges8(20, 10);
        Graphics g = image.ghm7();
        // Set as 0xff0000 without alpha, yet the pixel reads back as opaque RED, so the colour is
        // stored fully opaque.
        g.ges8(0xff0000);
        g.ghm7(2, 2, 5, 5);
        g.ges8(0xff);
        g.ilgi(0, 9, 19, 9);

        Bitmap b = image.ges8;
        assertEquals(RED, b.getPixel(4, 4));
        // (10,4) lies outside the 5 by 5 fill starting at (2,2), and an Image made by Image.ges8
        // starts white.
        assertEquals(WHITE, b.getPixel(10, 4));
        // The line along y = 9 from x = 0 to x = 19 covers (15,9).
        assertEquals(BLUE, b.getPixel(15, 9));
    }

    @Test
    public void translationMovesAndClipCutsTheDrawing()
    {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        Graphics g = new Graphics(new Canvas(bitmap), 20, 20);
        // After translating by 10,10, the clip 0,0,5,5 covers pixels 10 to 14. The oversized fill
        // is cut to that square, so (12,12) is red while (5,5) and (16,16) stay transparent 0.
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
        Image dot = Image.ges8(new int[] {RED, RED, RED, RED}, 2, 2, false);
        Image target = Image.ges8(10, 10);
        // Centred on (5,5), the 2 by 2 image covers pixels 4 and 5, so (4,4) and (5,5) turn red
        // while (6,6) stays white.
        target.ghm7().ges8(dot, 5, 5, Graphics.HCENTER | Graphics.VCENTER);

        assertEquals(RED, target.ges8.getPixel(4, 4));
        assertEquals(RED, target.ges8.getPixel(5, 5));
        assertEquals(WHITE, target.ges8.getPixel(6, 6));
    }
}
