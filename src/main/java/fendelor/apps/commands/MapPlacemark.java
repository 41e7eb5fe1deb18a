/*
 * Converts between a placemark and a MapItem. The constructor copies a MapItem's scale into
 * rotation and its tile into a Coordinate. toModel writes them back the same way, leaving tile
 * null when no position is set, and neither marker nor label is carried into the MapItem.
 */
package fendelor.apps.commands;

import fendelor.coord.GeoPoint;
import app.map.MapItem;
import app.map.MapType;

public class MapPlacemark {
    public MapType marker;
    public String label;
    public Coordinate position;
    public double rotation;

    public MapPlacemark() {

    }

    private GeoPoint toGeoPoint() {
        return position != null ? position.toCoordinate() : null;
    }

    public MapItem toModel() {
        MapItem item = new MapItem();
        item.tile = toGeoPoint();
        item.scale = rotation;
        return item;
    }

    public MapPlacemark(MapType m, String label, MapItem ip) {
        this.marker = m;
        this.label = label;
        if (ip != null) {
            this.rotation = ip.scale;
            if (ip.tile != null) {
                this.position = new Coordinate(ip.tile.getLatitude(),ip.tile.getLongitude());
            }
        }
    }

}
