/*
 * Plugin whose initialization sets up the waypoints module for the host held in
 * PluginRegistry.context.
 */
package fendelor.plugins;

import fendelor.waypoints.WaypointsModule;

final class FeaturePlugin extends BasePlugin {

	FeaturePlugin(String id, boolean on, boolean hidden) {
		super(id,on,hidden);
	}

	public void onInit() {
		WaypointsModule.init(PluginRegistry.context);
	}
	

}
