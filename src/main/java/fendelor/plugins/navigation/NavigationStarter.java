/*
 * Adds a navigate-to-coordinate command on the right side of the map and opens a coordinate entry
 * screen when that command is used. init stores the host and a single instance in static fields
 * that DestinationCommand and DestinationScreen read.
 */
package fendelor.plugins.navigation;

import javax.microedition.widget.Screen;

import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.CommandGroup;
import fendelor.apps.commands.SideVisibility;
import app.map.MapCatalog;
import fendelor.ui.AppController;
import fendelor.app.util.Logger;

public class NavigationStarter  {
	static AppHost context;
	static NavigationStarter instance;
	Screen previousScreen;

	public static String getTitle() {
		return "Start-Navigation";
	}

	public NavigationStarter() {
		// Every construction forces MapCatalog's demo mode on.
		MapCatalog.demoModeForced=true;
	}

	public static void init(AppHost host) {
    	context=host;
    	instance = new NavigationStarter();
  		context.getMapState().find( new DestinationCommand(CommandGroup.NAVIGATE_TO_COORD,SideVisibility.RIGHT) );
	}

    final void startDestination() {
        try {
            DestinationScreen view = new DestinationScreen(this,"Zielpunkt",null);
 			// Saved for DestinationScreen, which switches back to it.
 			previousScreen=AppController.getDisplay().getCurrentScreen();
			view.clearCoordinate();
        } catch ( Exception ex ) {
            Logger.logException2("#StartNavigation.onMenuItemSelected() failed!", ex);
        }
    }

	public String toString() {
		return getTitle();
	}
}
