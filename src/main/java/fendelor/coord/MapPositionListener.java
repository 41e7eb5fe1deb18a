/*
 * Map-list callback for a LocationSearchForm. A newly chosen map shows the owner's loading state
 * and runs a LayerLoadCallback on TaskExecutor. A null map only redisplays the owner.
 */
package fendelor.coord;

import app.map.MapDescriptor;
import app.map.MapSourceList;
import fendelor.app.util.TaskExecutor;

class MapPositionListener extends MapSourceList {
    final LocationSearchForm owner;
    final GeoPoint coordinate;

    MapPositionListener(LocationSearchForm owner, GeoPoint coordinate) {
        this.owner = owner;
        this.coordinate = coordinate;
    }

    @Override
    public void onCurrentChanged(int layerIndex, final MapDescriptor map) {
        if (map != null) {
            owner.selfRef.showLoading();
            // The callback receives this listener, which gives it access to owner and coordinate.
            TaskExecutor.execute(new LayerLoadCallback(this, map));
        } else {
            hasDialog();
        }
    }

    public void hasDialog() {
        owner.selfRef.display();
    }
}
