/*
 * Keeps three triangle vertices shifted right by x. On each draw it rotates them about the origin
 * into rotatedVertices through the shared MapSymbols.settings transform, then fills and outlines
 * them at px, py.
 */
package app.map;

import javax.microedition.widget.Graphics;

import fendelor.ui.GraphicsHelper;
import fendelor.ui.PathBuilder;

public class TriangleDrawer
{
  private float[] baseVertices;
  private float[] rotatedVertices;

  TriangleDrawer(int x, int x1, int y1, int x2, int y2, int x3, int y3)
  {
    // The shift is applied before rotating, so x moves the triangle away from the rotation centre
    // rather than moving the centre itself.
    baseVertices = new float[] { x1 + x, y1, x2 + x, y2, x3 + x, y3 };
    rotatedVertices = new float[baseVertices.length];
  }
  
  
  private static void drawTriangle(Graphics canvas, int px, int py, float[] m, int fillColor, int outlineColor)
  {
    final PathBuilder triangle = new PathBuilder();
    
    triangle.moveToClipped(px + (int) m[0], py + (int) m[1]);
    triangle.lineTo(px + (int) m[2], py + (int) m[3]);
    triangle.lineTo(px + (int) m[4], py + (int) m[5]);
    triangle.close();
    
    canvas.ges8(fillColor);
    triangle.fill(canvas);
    
    canvas.ges8(outlineColor);
    GraphicsHelper.setStrokeWidth(canvas, MapSymbols.arrowHeight);
    triangle.draw(canvas);
  }
  

  public void draw(Graphics canvas, int px, int py, double angle, int fillColor, int outlineColor)
  {
    int lastOutlineColor = canvas.h1xp();
    
    // rotate the triangle around the specified angle
    MapSymbols.settings.setRotateAbout((float) Math.toRadians(((double) (angle + 270)) % 360D), 0.0F, 0.0F);
    MapSymbols.settings.transform(baseVertices, 0, rotatedVertices, 0, rotatedVertices.length / 2);
    
    drawTriangle(canvas, px, py, rotatedVertices, fillColor, outlineColor);
    // The value read with h1xp() before drawing is handed back to ges8(), the same call
    // drawTriangle uses for its colours.
    canvas.ges8(lastOutlineColor);
  }
}
