package onyx.services;

import fendelor.coord.GeoPoint;

/**
 * Shows the way between two points in a directions app.
 */
public interface DirectionsLauncher
{
    void openDirections(GeoPoint from, GeoPoint to);
}
