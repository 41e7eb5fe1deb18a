/*
 * Builds a Track from an array of points, a title and a mode.
 */
package fendelor.track;

import fendelor.coord.GeoPoint;

public interface TrackCreator {
	Track createTrack(GeoPoint[] points, String title, TrackMode mode);
}
