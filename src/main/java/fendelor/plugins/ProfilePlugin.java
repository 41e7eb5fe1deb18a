/*
 * Plugin whose initialization runs RenveVelPlugin.init for the host held in
 * PluginRegistry.context.
 */
package fendelor.plugins;

import app.renvevel.RenveVelPlugin;

final class ProfilePlugin extends BasePlugin{

	ProfilePlugin(String id, boolean on, boolean hidden) {
		super(id,on,hidden);
	}

	public void onInit() {
		RenveVelPlugin.init(PluginRegistry.context);
	}

}
