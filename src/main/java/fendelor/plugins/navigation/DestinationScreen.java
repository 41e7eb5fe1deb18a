/*
 * Coordinate entry screen for a navigation target. One command only returns to the saved previous
 * screen; the other accepts a valid coordinate and sets it as the current destination.
 */
package fendelor.plugins.navigation;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;

import fendelor.coord.CoordinateField;
import fendelor.coord.GeoPoint;
import fendelor.apps.commands.FlagValue;
import fendelor.ui.AppController;

class DestinationScreen extends CoordinateField {

    private final NavigationStarter start;

    DestinationScreen(NavigationStarter navigationStarter,String destinationScreen,GeoPoint in) {
      super(destinationScreen,in);
      this.start=navigationStarter;
    }

  	public void ges8(Command action,Screen lastDisplay) {
  		if (action==FORMAT_DEGREES_MINUTES) {
  			AppController.getDisplay().setCurrent(start.previousScreen);
  		} else if (action==FORMAT_DEGREES_MINUTES_SECONDS && updateCoordinate()) {
    		GeoPoint coord=this.getCurrentCoord();
    		if (coord!=null) {
  				AppController.getDisplay().setCurrent(start.previousScreen);
                NavigationStarter.context.getPositionController().setCurrentLocationAsDestination(coord, FlagValue.TRUE );
    		}
   		}
  	}
}
