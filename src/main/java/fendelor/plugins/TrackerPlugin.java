package fendelor.plugins;

import fendelor.plugins.tracking.LiveTracking;

/**
 * Starts live tracking; it sends its positions as NMS messages, so PluginRegistry creates it only
 * while NMS is switched on.
 */
final class TrackerPlugin extends BasePlugin {

	TrackerPlugin(String id, boolean on, boolean hidden) {
		super(id,on,hidden);
	}

	public void onInit() {
		LiveTracking.init(PluginRegistry.context);
	}

}
