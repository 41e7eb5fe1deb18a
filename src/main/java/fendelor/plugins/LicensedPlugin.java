/*
 * Plugin that installs the overlay feature for PluginRegistry.context; it passes a license feature
 * list, so installation is skipped without a license.
 */
package fendelor.plugins;

import fendelor.license.LicenseFeatureList;
import fendelor.tkaz.overlay.OverlayFeature;

final class LicensedPlugin extends BasePlugin{

	LicensedPlugin(String id, boolean on, boolean hidden, LicenseFeatureList licFeatures) {
		super(id,on,hidden,licFeatures);
	}

	public void onInit() {
		OverlayFeature.install(PluginRegistry.context);
	}

}
