/*
 * Plugin that initializes the navigation starter for PluginRegistry.context; it passes a license
 * feature list, so onInit is not run at construction without a license.
 */
package fendelor.plugins;

import fendelor.license.LicenseFeatureList;
import fendelor.plugins.navigation.NavigationStarter;

final class NavigationPlugin extends BasePlugin {

	NavigationPlugin(String id, boolean on, boolean hidden, LicenseFeatureList licFeatures) {
		super(id,on,hidden,licFeatures);
	}

	public void onInit() {
		NavigationStarter.init(PluginRegistry.context);
	}

}
