/*
 * Plugin whose initialization installs the FTP module for the host held in PluginRegistry.context.
 */
package fendelor.plugins;

import fendelor.tkaz.ftpsync.FtpModule;

final class ReceiverPlugin extends BasePlugin{

	ReceiverPlugin(String id, boolean on, boolean hidden) {
		super(id,on,hidden);
	}

	public void onInit() {
		FtpModule.install(PluginRegistry.context);
	}

}
