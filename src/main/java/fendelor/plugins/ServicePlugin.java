/*
 * Plugin whose initialization installs the history module for the host held in
 * PluginRegistry.context.
 */
package fendelor.plugins;

import fendelor.tkaz.history.HistoryModule;

final class ServicePlugin extends BasePlugin {

	ServicePlugin(String id, boolean on, boolean hidden) {
		super(id,on,hidden);
	}

	public void onInit() {
		HistoryModule.install(PluginRegistry.context);
	}

}
