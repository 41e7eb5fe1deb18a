/*
 * Lists the tile sets to preload for a bounding box, each with a size estimate, and in doWork
 * downloads or deletes every tile the box covers. Tile sets come from the elevation catalog,
 * optionally with the first entry of a second catalog placed at array index 0. Both the
 * constructor and doWork map list item i to tiles[itemCount - i - 1], so the two loops must keep
 * the same reversal. When quiet is set, existing tiles are deleted; otherwise absent tiles are
 * downloaded, and limit, required and available count the found, absent and fetched tiles.
 */
package app.map;

import onyx.util.ArrayOps;
import fendelor.archive.FileTask;
import fendelor.archive.OfflineMapManager;
import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.app.util.Logger;
import fendelor.app.util.StringUtil;

public class MapPreloader extends ProgressScreen
{
  /**
   * The two bounding-box corners; only [0] and [1] are read.
   */
  private GeoPoint[] styles;
  private TypedName[] tiles;
  private boolean hasExtraTile;


  public MapPreloader(GeoPoint[] boundingBox, MapCatalog elevation, MapCatalog map, boolean purge)
  {
    super(purge ? Messages.offlineDelete : Messages.preloadMaps, purge);

    this.styles = boundingBox;
    this.tiles = elevation.getMapEntries();

    int numItems;
    // Without type bit 4 the catalog's own tile sets are not listed; only an extra map entry can be.
    if ((elevation.type & 4) == 0)
      numItems = 0;
    else
      numItems = tiles.length;
      
    if (map != null)
    {
      try
      {
        final TypedName[] extraEntry = map.getMapEntries();
        
        if (extraEntry != null && extraEntry.length > 0)
        {
          // Prepends the extra entry: with catalog sets A, B, C the array becomes E, A, B, C.
          final TypedName[] desc2 = new TypedName[tiles.length + 1];
          System.arraycopy(tiles, 0, desc2, 1, tiles.length);
          tiles = desc2;
          tiles[0] = extraEntry[0];
          ++numItems;
          hasExtraTile = true;
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        Logger.logException("MapPreloader", e);
      }
    }

    allocate(numItems);
    
    for (int i = 0; i < numItems; i++)
    {
      // With tiles E, A, B, C and itemCount 4, items 0 to 3 get C, B, A, E, and only the last
      // item, E, is labelled as the registered map.
      boolean registeredMap = i == numItems - 1 && hasExtraTile;

      // inverse list order to change loading order
      addTileItem(i, tiles[itemCount - i - 1], registeredMap ? Messages.registeredMap : null);
    }
  }

  
  private void addTileItem(int idx, TypedName desc, String state)
  {
    final int[] estimatedTiles = new int[1];
    
    addItem(
      idx,
      (state == null ? desc.type : state) + " (" + estimateSize(desc.getModel(), estimatedTiles) + ")",
      null, estimatedTiles[0], true, true, null);
  }
  
  
  private String estimateSize(MapDescriptor2 model, int[] estimatedTiles)
  {
    final int[] coord0 = model.toPixel(styles[0]);
    final int[] coord1 = model.toPixel(styles[1]);
    // Spans are signed pixel differences between the two corners, and their product is the box
    // area in pixels.
    final float xtiles = ArrayOps.toFloat(coord0[0] - coord1[0]);
    final float ytiles = ArrayOps.toFloat(coord0[1] - coord1[1]);
    
    final int tileSize = model.getConfig().tileSize;
    // The estimate assumes half a byte per pixel: tileSize 256 gives 32768 bytes per tile, and a
    // 2560 by 2560 pixel box gives 100 tiles and about 3.3 MB (10^6 bytes per MB).
    final int bytesPerTile = (tileSize * tileSize) / 2;
    final double numTiles = Math.ceil(xtiles * ytiles / (tileSize * tileSize));
    final double megaBytes = bytesPerTile * (numTiles / 1000000.0);
    
    // The tile count is returned through the one-element array so that addItem gets it alongside
    // the size text.
    if (estimatedTiles != null && estimatedTiles.length > 0)
      estimatedTiles[0] = (int) numTiles;
    
    return (megaBytes < 1.0) ? "< 1.0MB" : "ca." + StringUtil.format(megaBytes, 1) + " MB";
  }


  @Override
  public void doWork() throws Exception
  {
    for (int i = 0; i < itemCount; i++)
    {
      // inverse index to changed loading order
      final int tileSetIndex = itemCount - i - 1;  
      
      final MapDescriptor2 mapDescriptor = tiles[tileSetIndex].getModel();
      String mapPrefix = FileTask.getParentPath(mapDescriptor.getFullPath());
      
      mapPrefix = StringUtil.sanitize(mapPrefix);
      
      final int[] coord0 = mapDescriptor.toPixel(styles[0]);
      final int[] coord1 = mapDescriptor.toPixel(styles[1]);

      final int tileSize = mapDescriptor.getConfig().tileSize;

      int aTX = coord0[0] / tileSize;
      int aTY = coord0[1] / tileSize;
      int bTX = coord1[0] / tileSize;
      int bTY = coord1[1] / tileSize;
      
      // The ranges are ordered so that x runs from the smaller to the larger column and y from bTY
      // (smaller) to aTY (larger). E.g. corners (1000,3000) and (1600,2100) with tileSize 256 give
      // columns 3 to 6 and rows 8 to 11, which is 16 tiles.
      if (aTX > bTX)
      {
        final int temp = aTX;
        aTX = bTX;
        bTX = temp;
      }
      
      if (aTY <= bTY)
      {
        final int temp = bTY;
        bTY = aTY;
        aTY = temp;
      }

      int j = 0;
      int errorCount = 0;
      boolean abort = false;
      
      for (int x = aTX; x <= bTX; ++x)
      {
        for (int y = bTY; y <= aTY; ++y)
        {
          // Clearing the item's state flag 0 stops only this tile set, and doWork moves on to the
          // next set; cancelling also returns after the loops.
          abort = !this.items[i].getStateFlag(0) || this.isCancelled();
          if (abort)
            break;
          
          // The gauge shows the running count of tiles visited in this set.
          this.gauges[i].ges8(++j);

          //
          // Get URLs for storage and download
          //
          
          final String downloadUrl = mapDescriptor.getConfig().tileUrl(x, y);
          final String path = mapDescriptor.getConfig().getUrl(mapPrefix, x, y);

          // In quiet mode existing tiles are deleted and absent ones are left alone; otherwise
          // existing tiles are only counted in limit.
          if (FileTask.exists(path))
          {
            if (this.quiet)
            {
              try
              {
                FileTask.delete(path);
              }
              catch (Exception e)
              {
                Logger.writeLine("MAP DELETE ERROR!!!");
              }
            }

            this.limit++;
          }
          else if (!this.quiet)
          {
            this.required++;
            
            try
            {
              if (OfflineMapManager.getInstance().downloadTile(path, downloadUrl, -1, null) == null)
              {
                errorCount++;
                // Null results raise errorCount, which is reset after each success; more than 100
                // in a row abandon this tile set.
                if (errorCount > 100)
                {
                  abort = true;
                  break;
                }
              }
              else
              {
                String tileLocationUrl, tileLocationPath;
                
                if (mapDescriptor.isDownloadable())
                {
                  // The companion ".loc" file replaces the tile's extension, and its download
                  // result is not checked.
                  tileLocationPath = FileTask.stripExtension(path) + ".loc";
                  tileLocationUrl = (downloadUrl != null) ? FileTask.stripExtension(downloadUrl) + ".loc" : null;
                  OfflineMapManager.getInstance().downloadTile(tileLocationPath, tileLocationUrl, -1, null);
                }

                this.available++;
                errorCount = 0;
              }
            }
            catch (Exception e)
            {
              e.printStackTrace();
              
              errorCount++;
              // Exceptions share errorCount with null results; once the count exceeds 10, the
              // exception leaves doWork.
              if (errorCount > 10)
                throw e;
            }
          }
        }
        
        if (abort)
          break;
      }
      
      if (this.isCancelled())
        return;
    }
  }
}
