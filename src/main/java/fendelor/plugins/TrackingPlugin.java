/*
 * Plugin whose initialization starts the track search module for the host held in
 * PluginRegistry.context.
 */
package fendelor.plugins;

import fendelor.tkaz.sync.TrackSearchModule;

final class TrackingPlugin extends BasePlugin{

	TrackingPlugin(String id, boolean on, boolean hidden) {
		super(id,on,hidden);
	}

	public void onInit() {
		TrackSearchModule.start(PluginRegistry.context);
	}

}
