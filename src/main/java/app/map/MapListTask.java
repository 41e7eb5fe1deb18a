/*
 * Hands the chosen items and descriptor to MapSourceList.setTileSource. On success the owner shows
 * its restart hint; on failure the task prints a stack trace and logs an entry tagged "(MapList)".
 */
package app.map;

import fendelor.lang.Messages;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectList;

/**
 * Sets the tile source off the caller's thread and reports the outcome in onFinished().
 */
class MapListTask extends ExecutorBound
{
  final MapSourceList owner;
  final ObjectList items;
  final MapDescriptor request;


  MapListTask(MapSourceList o, ObjectList l, MapDescriptor r)
  {
    owner = o;
    items = l;
    request = r;
  }


  @Override
  public void execute()
  {
    owner.setTileSource(items, request);
  }


  @Override
  public void onFinished()
  {
    if (error == null)
      owner.showRestartHint();
    else
    {
      error.printStackTrace();
      Logger.logException2(Messages.loadingFailed + " (MapList)", error);
    }
  }
}
