/*
 * Plugin whose initialization registers the app commands with the host held in
 * PluginRegistry.context.
 */
package fendelor.plugins;

import fendelor.commands.AppCommands;

final class CorePlugin extends BasePlugin{

	CorePlugin(String id, boolean on, boolean hidden) {
		super(id,on,hidden);
	}

	public void onInit() {
		AppCommands.register(PluginRegistry.context);
	}

}
