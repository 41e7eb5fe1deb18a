/*
 * Consumer for an Integer choice. Index 0 points route search at the current map's "toursearch"
 * directory and opens the test track found there. Every index ends with the owner set
 * non-interactive.
 */
package app.map;

import fendelor.apps.commands.FlagValue;
import fendelor.apps.commands.MapRegistry;
import fendelor.track.Track;
import fendelor.app.util.ObjectConsumer;

class TestTrackListener implements ObjectConsumer {
	final MapLayer2D owner;

	TestTrackListener(MapLayer2D mapLayer2D) {
		owner = mapLayer2D;
	}

	@Override
	public void accept(Object key) {
		// A key that is not an Integer throws ClassCastException here.
		int index = ((Integer) key).intValue();
		if (index == 0) {
			// Failures in building the path or opening the track are swallowed, so the owner still
			// leaves interactive mode.
			try {
				String base = MapRegistry.getCurrentMap().translate(
						"app");
				base += "toursearch";
				this.owner.routeSearch.setDirectory(base);
				String ext = base + "/map/test.trk";
				Track track = new Track(ext);
				MapRegistry.getCurrentMap().getPositionController()
						.openTrack(track, false, FlagValue.TRUE);
			} catch (Exception exc) {
			}
			this.owner.setInteractive(false);
		} else {
			this.owner.setInteractive(false);
		}
	}
}
