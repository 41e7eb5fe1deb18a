package app.map;

import fendelor.coord.GeoPoint;

/**
 * Receives text messages and a completion signal. It is also the map a layer is drawn over
 * (Layer.map): it turns map pixels into positions and back and gives the configuration of the
 * current map.
 */
public interface MessageListener {

    void onMessage(String s);

    void onComplete();

    /** Position at the map pixel (x, y). */
    GeoPoint toPosition(int x, int y);

    /** Map pixel {x, y} of the position. */
    int[] toPixel(GeoPoint position);

    /** Configuration of the current map. */
    MapProjection getProjection();
}
