/*
 * Square animation layer that draws an arrow at the layer anchor over the base image and moves it
 * each frame; reset frees its position-cache slot and updates the anchor.
 */
package app.map;

import javax.microedition.widget.Graphics;
import fendelor.coord.PositionCache;
import fendelor.ui.Animation2;
import fendelor.app.util.Logger;

public class RotatableMapLayer extends Animation2
{

  Layer anchor;
  int cacheId;
  boolean reverse;
  int offsetX = 0;
  int angle = 0;
  int angleStep = 0;
  int offsetStep = 0;

  public RotatableMapLayer(int size, int slot)
  {
    super(0, 0, size, size, slot);
    smoothing = false;
  }



  public void drawImage(Graphics g)
  {
    super.drawImage(g);
      MapSymbols.trailPainter.drawArrow(g, Layer.ANCHOR_X, Layer.ANCHOR_Y, offsetX, angle%360);
    int remaining = this.remainingTime();

    // Phases by remaining time: above 25 the offset grows; from 17 to 25 it grows when reverse is
    // set, otherwise the angle turns; from 8 to 16 the angle turns; at 7 or less the offset
    // shrinks back.
    if (remaining > 7)
    {
       if (remaining > 16 && (remaining > 25 || reverse))
       {
           offsetX += offsetStep;
       }
       else
       {
           angle += angleStep;
       }

    }
    else
    {
        offsetX -= offsetStep;
    }


  }

  public Runnable reset()
  {
    Runnable result = super.reset();
    PositionCache.release(cacheId);
    try
    {
      anchor.updateAnchor();
    }
    catch (Exception e)
    {
      Logger.logException2("Set MapAnchor Error", e);
    }
    return result;
  }

}
