/*
 * Mutable latitude/longitude pair; toCoordinate builds a GeoPoint from it with the third value
 * fixed at 0.
 */
package fendelor.apps.commands;

import fendelor.coord.GeoPoint;

public class Coordinate {
    public double lat;
    public double lon;

    public Coordinate() {

    }

    public Coordinate(double latitude, double longitude) {
        this.lat = latitude;
        this.lon = longitude;
    }

    public GeoPoint toCoordinate() {
        return new GeoPoint(lat, lon, 0.0F);
    }

}
