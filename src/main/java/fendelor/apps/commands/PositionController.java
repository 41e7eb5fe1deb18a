/*
 * Contract of the controller that AppHost.getPositionController returns: it stops and finishes
 * tracking, gives the start, end and current tracks, sets a destination from a point with a
 * FlagValue or clears it, opens, sets and shows tracks, and shows or hides the route.
 */
package fendelor.apps.commands;

import fendelor.coord.GeoPoint;
import fendelor.track.Track;

/** Position controller of the host. */
public interface PositionController {
	void stopTracking();
	
	Track getStartPosition();
	
	void clearDestination();
	
	Track getEndPosition();
	
	void finishTracking();
	
	void setCurrentLocationAsDestination(GeoPoint item, FlagValue tag);
	
	void setTrack(Track item, boolean last);
	
	void showTrack(Track item, boolean tracking, final FlagValue tag);
	
	void showRoute();
	
	void hideRoute();
	
	void openTrack(Track config, boolean jump, FlagValue tag);
	
	void setEnabled(boolean stateEdit);
	
	Track getCurrentTrack();
}
