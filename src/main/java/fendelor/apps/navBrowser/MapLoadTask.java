/*
 * Background task that opens a chosen map for a TileCallback's track and shows the track on it,
 * with a loading message up while it runs. The point used is the map's bounds, or the track's
 * first point when the map has none; if that point is a TrackPoint, it also becomes the track's
 * highlight. onFinished always hides the message and logs any recorded error.
 */
package fendelor.apps.navBrowser;

import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import app.map.MapDescriptor;
import app.map.MapItem;
import app.map.MapType;
import fendelor.track.TrackPoint;
import fendelor.ui.AppController;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

class MapLoadTask extends ExecutorBound {
    final TileCallback owner;
    final MapDescriptor map;

    MapLoadTask(TileCallback callback,final MapDescriptor map) {
        super();
       owner=callback;
        this.map=map;

    }

    @Override
    public void execute() {
        AppController.showProgressMessage(true, Messages.loading);
        GeoPoint mapBounds;
        if (map.bounds == null) {

            // With no bounds, the track must hold at least one point.
            mapBounds = owner.track.getPoint(0);
        } else {
            mapBounds = map.bounds;
        }

        // Only a TrackPoint becomes the track's highlight point.
        if (mapBounds instanceof TrackPoint) {
            owner.track.setHighlightPoint((TrackPoint) mapBounds);
        }

        // do not reload the map if the same one is selected
        if (NavBrowser.instance.currentMap == null
                || NavBrowser.instance.currentMap.getMap() != map) {
            owner.b2.openMap(map, MapItem.create(mapBounds),
                    MapType.MAP_TYPE_2D);
        }

        // The track is shown even when the map was not reloaded.
        owner.b2.showTrack(owner.track, owner.bool, owner.flagValue);
    }

    @Override
    public void onFinished() {
        AppController.showProgressMessage(false, Messages.loading);
        if(error!=null){
           ( error).printStackTrace();
            Logger.logException2(Messages.mapLoadFailed,  error );
        }
    }
}
