/*
 * Draws a five-point pointer rotated by alpha degrees about (x, y), optionally with a shadow dot.
 * The vertices are offsets from (x, y), so they are shifted first and then rotated about that same
 * point. The drawing is wrapped between GraphicsHelper.begin with setEnabled(true) and finish with
 * setEnabled(false).
 */
package app.map;

import javax.microedition.widget.Graphics;
import javax.microedition.widget.Image;
import onyx.util.ArrayOps;
import fendelor.ui.GraphicsHelper;

public class RotatedShape
{
   RotatedShape(int[] vertices, int size)
   {
      this.vertices = vertices;
      // The dot image is made size * 2 across, which is why it is placed at the fifth point minus
      // size, centring it there.
      this.shape = MapSymbols.createDotImage(size * 2, 0xa0ffffff, 0xdddddd);
      this.size = size;
   }

   public void drawRotated(Graphics graphics, int x, int y, double alpha, boolean shadow, int color)
   {
      GraphicsHelper.begin(graphics, x, y);
      GraphicsHelper.setEnabled(graphics, true);
      float[] v1 = new float[vertices.length];
      float[] v2 = new float[vertices.length];
      int save = graphics.h1xp();
      for (int i = 0; i < vertices.length; i+=2) {
         // Adding x and y before rotating about (x, y) turns the shape around its own origin; an
         // offset of (0, -10) at (50, 50) becomes (50, 40) before the rotation.
         v1[i + 0] = vertices[i + 0] + x;
         v1[i + 1] = vertices[i + 1] + y;
      }
      MapSymbols.settings.setRotateAbout((float)Math.toRadians(alpha), x, y);
      MapSymbols.settings.transform(v1, 0, v2, 0, vertices.length / 2);
      // only five-point shapes (tip, two wings, two sides) are drawn
      if (vertices.length == 10) {
         int x10 = ArrayOps.roundToInt(v2[0]);
         int y10 = ArrayOps.roundToInt(v2[1]);
         int x11 = ArrayOps.roundToInt(v2[2]);
         int y11 = ArrayOps.roundToInt(v2[3]);
         int x12 = ArrayOps.roundToInt(v2[4]);
         int y12 = ArrayOps.roundToInt(v2[5]);
         int x13 = ArrayOps.roundToInt(v2[6]);
         int y13 = ArrayOps.roundToInt(v2[7]);
         int x14 = ArrayOps.roundToInt(v2[8]);
         int y14 = ArrayOps.roundToInt(v2[9]);
         if (shadow) {
            // The shadow is drawn first so that the shape is painted over it.
            graphics.ges8(shape, x14 - size, y14 - size, 20);
         }
         graphics.ges8(0xa0a0a0);
         // Grey lines run from point 0 to points 2 and 3. The triangles from point 0 through point
         // 1 to points 2 and 3 are filled in the given colour, and those from point 4 are filled
         // in grey.
         graphics.ilgi(x10, y10, x12, y12);
         graphics.ilgi(x10, y10, x13, y13);
         graphics.ges8(color);
         graphics.bibe(x10, y10, x11, y11, x12, y12);
         graphics.bibe(x10, y10, x11, y11, x13, y13);
         graphics.ges8(0xa0a0a0);
         graphics.bibe(x14, y14, x11, y11, x12, y12);
         graphics.bibe(x14, y14, x11, y11, x13, y13);
      }
      // Hands back the value read from h1xp and ends the helper drawing, as in the setup at the
      // start.
      graphics.ges8(save);
      GraphicsHelper.finish(graphics);
      GraphicsHelper.setEnabled(graphics, false);
   }

   private int[] vertices;
   public Image shape;
   private int size;
}
