package fendelor.track;

import fendelor.ui.AppController;

/**
	Provider for creating specialized tracks.
*/
public class TrackFactory
{
public static TrackCallback create(Track track)
{
	// The screen shown at call time is handed to the new RouteScreen.
	return new RouteScreen(track, AppController.getDisplay().getCurrent());
}
}
