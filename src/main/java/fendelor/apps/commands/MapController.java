/*
 * Operations a map view offers as declared here: resetting, centering on a GeoPoint, clearing
 * selection, visibility, converting a point to an int array, and reporting its MapDescriptor2 and
 * readiness.
 */
package fendelor.apps.commands;

import fendelor.coord.GeoPoint;
import app.map.MapDescriptor2;

public interface MapController {

    void reset2();

    GeoPoint getCenter();

    void clearSelection2();

    void setCenter(CommandKind c, GeoPoint p);

    void setVisible(boolean visible);

    int[] toPixels(GeoPoint p);

    MapDescriptor2 getMap();

    boolean isReady();

}
