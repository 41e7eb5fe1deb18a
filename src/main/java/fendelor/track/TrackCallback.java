/*
 * Receives the geographic point of a track chosen by the user.
 */
package fendelor.track;

import fendelor.coord.GeoPoint;

public interface TrackCallback {
	public void onTrackSelected(GeoPoint point);
}
