/*
 * Background job that opens a track on the map. It shows a progress message and picks a start
 * point: the layer's bounds when set, otherwise the track's first point, and only a TrackPoint
 * becomes the highlight. It then selects the map and view for that point, applies the owner's
 * settings, shows the track and renames it from its stats. onFinished hides the progress message
 * and logs any error the run left.
 */
package fendelor.track;

import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import app.map.MapCatalog;
import app.map.MapDescriptor;
import fendelor.ui.AppController;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

class LoadTask extends ExecutorBound
{
  final TrackLoadCallback view;

  final MapDescriptor layer;

  LoadTask(TrackLoadCallback view, MapDescriptor layer)
  {
    this.view = view;
    this.layer = layer;
  }

  @Override
  public void execute()
  {
    AppController.showProgressMessage(true, Messages.loading);
    
    GeoPoint p;
    if (layer.bounds == null)
    {
      p = view.owner.track.getPoint(0);
    }
    else
    {
      p = layer.bounds;
    }
    if (p instanceof TrackPoint)
    {
      view.owner.track.setHighlightPoint((TrackPoint)p);
    }
    if (layer instanceof MapCatalog)
    {
      ((MapCatalog)layer).selectMapFor(p);
    }
    // A map view change is requested only when the layer is not already the map view, and it uses
    // the start point.
    if (view.owner.owner.owner.getMapView() != layer)
    {
      view.owner.owner.owner.handleRequest(layer, p);
    }
    view.owner.track.applySettings(view.owner.owner.owner.settings);

    view.owner.owner.owner.showTrack(view.owner.track);
    TrackUtils.renameTrackWithStats(view.owner.track, false);
  }

  @Override
  public void onFinished()
  {
    AppController.showProgressMessage(false, Messages.loading);

    if (error != null)
    {
      error.printStackTrace();
      Logger.logException2(Messages.loadFailed, error);
    }
  }

}
