/*
 * Background task that applies a signed zoom value to a 2D map layer, switching an atlas's current
 * map and zooming around the same center when the source is a MapCatalog.
 */
package app.map;

import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.app.util.Logger;
import fendelor.app.util.StringUtil;
import fendelor.util.Task;

class ZoomTask extends Task 
{

  final MapLayer2D owner;
  final int zoomLevel;


  ZoomTask(MapLayer2D owner, int zoomLevel)
  {
    this.owner = owner;
    this.zoomLevel = zoomLevel;
  }

  public void execute()
  {
    int mapIdx;
    int level = zoomLevel;
    // Negative values pick map 0 at level -zoomLevel; other values pick that map index at level 1.
    // For example, -3 gives map 0 at level 3, and 5 gives map 5 at level 1.
    if (level < 0)
    {
      mapIdx = 0;
      level = level*-1;
    }
    else
    {
      mapIdx = level;
      level = 1;
    }
    // Levels of 8 or more, reachable only from -8 downwards, do nothing.
    if (level < 8)
    {
      owner.setZoomLevel(level);
      if (owner.mapSource instanceof MapCatalog)
      {
        MapCatalog atlas = (MapCatalog)owner.mapSource;
        int idx = atlas.getCurrentMapIdx();
        try
        {
          atlas.getAtlas();
          // The center is read before switching, so the new map is zoomed around the same point.
          GeoPoint center = owner.getCenterPoint();
          atlas.setCurrentMapIdx(mapIdx);
          MapDescriptor2 pixelMap = atlas.getAtlas();
          owner.applyMapZoom(true, pixelMap, center, level);

        }
        catch (Exception exc)
        {
          Logger.logException2(StringUtil.format(Messages.ZOOM_ERROR, new String[]{"zoom_" + idx}), exc);
          // On failure the previous map index is restored, and the log message names it.
          atlas.setCurrentMapIdx(idx);
        }
      }
    }
  }


}
