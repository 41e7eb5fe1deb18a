/*
 * Alert callback for the save dialog: ges8 clears the busy state of the current map host,
 * whichever command was chosen.
 */
package fendelor.apps.navBrowser;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.qkk;
import fendelor.apps.commands.MapRegistry;

class MapSaveCallback implements qkk {
		final MapSaveTask owner;
		MapSaveCallback(MapSaveTask _owner) {
			super();
			owner = _owner;
		}
		
		public void ges8(Command opt, Screen scr) {
			MapRegistry.getCurrentMap().setBusy(false);
		}

	}
