/*
 * Runnable that creates the owner's lastLocation from the StatsManager instance on its first run
 * and reuses it on later runs. Each run starts that object and then updates the cursor helper.
 */
package app.map;

import app.stats.StatsManager;
import fendelor.kce.settings.OutputList;

class MapRenderStarter implements Runnable {
	final MapScreen owner;

	MapRenderStarter(MapScreen mapScreen) {
		owner = mapScreen;
	}

	@Override
	public void run() {
		if (this.owner.lastLocation == null) {
			this.owner.lastLocation = new OutputList(StatsManager.getInstance());
		}
		this.owner.lastLocation.start();
		this.owner.cursorHelper.update();
	}
}
