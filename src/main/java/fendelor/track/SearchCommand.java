/*
 * Coordinate entry form whose command handler either just leaves the form, or, once the entered
 * coordinate validates, leaves it and posts a new TrackPoint to the current map's route host.
 * Leaving goes through the parent dialog when one was given, otherwise back to the stored screen.
 */
package fendelor.track;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;

import fendelor.apps.commands.MapRegistry;
import fendelor.coord.CoordinateField;
import fendelor.coord.GeoPoint;
import fendelor.ui.AppController;

final class SearchCommand extends CoordinateField {
    final TrackManagementDialog callback;
    final Screen screen;
	final Runnable onDone;

    SearchCommand(final String prefix,
             final GeoPoint point, 
             final int mode,
             final TrackManagementDialog parent,
            Screen screen, Runnable onDone) {
		super( prefix, point, mode );
		this.callback = parent;
        this.screen = screen;
        this.onDone = onDone;
    }

    @Override
    public void commandAction(final Command c, final Screen view) {
		// This command only leaves the form, so nothing is read or posted.
		if (c == FORMAT_DEGREES_MINUTES) {
            if( this.callback != null) {
                this.callback.dismissScreen();
            } else {
                AppController.getDisplay().show( this.screen );
            }
		} else if ((c == FORMAT_DEGREES_MINUTES_SECONDS) && this.updateCoordinate() && (
				getCurrentCoord() != null)) {
		    // The first entered value becomes the point's name; an empty or absent first value
		    // leaves the name null.
		    String[] d = getValues();
		    String s = null;
	        if( d.length > 0 && d[0].length() > 0 ) {
	            s = d[0];
	        }
			GeoPoint point = getCurrentCoord();
	    	if( this.callback != null ) {
	    		this.callback.dismissScreen(); 
	    	} else {
	    		AppController.getDisplay().show( this.screen);
	    	}
            // The point is posted only after the previous view is shown again, and onDone is
            // passed on to the route host with it.
            MapRegistry.getCurrentMap().getRouteHost().postTo(new TrackPoint( point, s, null) , onDone );
		}
	}
	
}
