/*
 * Draws a four-point marker turned to a heading. The offset pairs are scaled, rotated and moved to
 * (x, y) through the shared MapSymbols.settings transform. The rounded points are joined by two
 * arcs, and a marker image is drawn on each point.
 */
package app.map;

import javax.microedition.widget.Graphics;
import onyx.util.ArrayOps;

public class ArrowPainter
{
   public void drawArrow(Graphics graphics, int x, int y, int size, int heading)
   {
      // A heading of 90 gives angle 0 and a heading of 0 gives 270, so every heading is turned by
      // a quarter circle before the rotation.
      int angle = (heading + 270) % 360;
      float[] v1 = new float[arrowOffsets.length];
      float[] v2 = new float[arrowOffsets.length];
      // A size of 10 gives a scale of 1.0, which leaves the offsets at ±30; a size of 20 doubles
      // them to ±60.
      float scale = 0.1f * size;
      // Copies the int offsets into floats, since the transform works on float arrays; the arrays
      // hold x,y pairs, so the count passed on is length / 2, which is four points.
      for (int i = 0; i < arrowOffsets.length; i+=2) {
         v1[i + 0] = arrowOffsets[i + 0];
         v1[i + 1] = arrowOffsets[i + 1];
      }
      int save = graphics.h1xp();
      // scale, rotate around the origin, then move to the target position
      MapSymbols.settings.setScale(scale, scale);
      // Each step is set and applied before the next one is set, with the points passing between
      // v1 and v2; the final coordinates end up in v2.
      MapSymbols.settings.transform(v1, 0, v2, 0, arrowOffsets.length / 2);
      MapSymbols.settings.setRotateAbout((float)Math.toRadians(angle), 0, 0);
      MapSymbols.settings.transform(v2, 0, v1, 0, arrowOffsets.length / 2);
      MapSymbols.settings.setTranslate(x, y);
      MapSymbols.settings.transform(v1, 0, v2, 0, arrowOffsets.length / 2);
      int x10 = ArrayOps.roundToInt(v2[0]);
      int y10 = ArrayOps.roundToInt(v2[1]);
      int x11 = ArrayOps.roundToInt(v2[2]);
      int y11 = ArrayOps.roundToInt(v2[3]);
      int x12 = ArrayOps.roundToInt(v2[4]);
      int y12 = ArrayOps.roundToInt(v2[5]);
      int x13 = ArrayOps.roundToInt(v2[6]);
      int y13 = ArrayOps.roundToInt(v2[7]);
      graphics.ges8(MapSymbols.outlineColor);
      // Points 0 and 1, the horizontal pair, get one arc and points 2 and 3, the vertical pair,
      // get the other.
      MapSymbols.drawArc(graphics, x10, y10, x11, y11, MapSymbols.arrowHeight);
      MapSymbols.drawArc(graphics, x12, y12, x13, y13, MapSymbols.arrowHeight);
      // Subtracting markerRadius centres each image on its point; only point 0 gets the ring image
      // and the other three get the pointer image.
      graphics.ges8(MapSymbols.ringImage, x10 - MapSymbols.markerRadius, y10 - MapSymbols.markerRadius, 20);
      graphics.ges8(MapSymbols.pointerImage, x11 - MapSymbols.markerRadius, y11 - MapSymbols.markerRadius, 20);
      graphics.ges8(MapSymbols.pointerImage, x12 - MapSymbols.markerRadius, y12 - MapSymbols.markerRadius, 20);
      graphics.ges8(MapSymbols.pointerImage, x13 - MapSymbols.markerRadius, y13 - MapSymbols.markerRadius, 20);
      // Hands back the value read from h1xp before the drawing.
      graphics.ges8(save);
   }

   private int[] arrowOffsets =
   {
    30, 0, -30, 0, 0, 30, 0, -30
   };
}
