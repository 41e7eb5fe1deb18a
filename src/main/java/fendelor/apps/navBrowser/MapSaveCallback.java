package fendelor.apps.navBrowser;

import javax.microedition.widget.av5z;
import javax.microedition.widget.d5cl;
import javax.microedition.widget.qkk;
import fendelor.apps.commands.MapRegistry;

class MapSaveCallback implements qkk {
		final MapSaveTask owner;
		MapSaveCallback(MapSaveTask _owner) {
			super();
			owner = _owner;
		}
		
		/**
		 * Clears the busy flag of the current map when the info dialog calls back.
		 */
		public void ges8(av5z opt, d5cl scr) {
			MapRegistry.getCurrentMap().setBusy(false);
		}

	}
