/*
 * Background task that sets mapView's tile source for the stored coordinate using the owner's map.
 * When it finishes, it shows a restart hint or logs the error.
 */
package fendelor.coord;

import fendelor.lang.Messages;
import app.map.MapSourceList;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

class TileLoadTask extends ExecutorBound {
    final LocationSearchForm owner;
    final MapSourceList mapView;
    final GeoPoint coordinate;

    TileLoadTask(LocationSearchForm owner, MapSourceList mapView, GeoPoint coordinate) {
        this.owner = owner;
        this.mapView = mapView;
        this.coordinate = coordinate;
    }

    @Override
    public void execute() {
        this.mapView.setTileSource(coordinate, owner.getMap());
    }

    @Override
    public void onFinished() {
        // error is an inherited field; a null value is treated as success.
        if (error == null) {
            this.mapView.showRestartHint();
        } else {
            Logger.logException2(Messages.TILE_LOAD_FAILED, error);
        }
    }
            
}
