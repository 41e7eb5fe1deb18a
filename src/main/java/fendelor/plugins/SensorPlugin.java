package fendelor.plugins;

import fendelor.plugins.heartrate.HeartRateService;

/**
 * Adds the heart-rate menu entry. It needs an external sensor, so it is a hidden plugin that the
 * user switches on through its ext. property.
 */
final class SensorPlugin extends BasePlugin {

	SensorPlugin(String id, boolean on, boolean hidden) {
		super(id,on,hidden);
	}

	public void onInit() {
		HeartRateService.install(PluginRegistry.context);
	}

}
