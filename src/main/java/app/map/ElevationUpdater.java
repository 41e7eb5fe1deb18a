/*
 * Looks up one point's elevation in the owner's current map store, writes it into the point's
 * altitude and passes the point to StatsManager. With no store it does nothing.
 */
package app.map;

import fendelor.coord.GeoPoint;
import app.stats.StatsManager;

class ElevationUpdater implements Runnable {

    final MapScreen owner;
    final GeoPoint tile;

    ElevationUpdater(MapScreen owner, GeoPoint tile) {
        this.owner = owner;
        this.tile = tile;
    }

    @Override
    public void run() {
        if (owner.currentMap.getStore() != null) {
            tile.setAltitude((float) owner.currentMap.getStore().getElevation(tile));
            StatsManager.getInstance().update(tile);
        }
    }
}
