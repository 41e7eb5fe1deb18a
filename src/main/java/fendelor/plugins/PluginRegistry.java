/*
 * Starts the application's plugins for one host and tears their modules down again. startup stores
 * the host in the shared context field first, then constructs one plugin per module. Each
 * constructor runs its onInit at once, and onInit reads that field. Some plugins are built only
 * when bits of the host's zoom value or the NMS setting allow. shutdown calls each module's
 * teardown and then clears the context.
 */
package fendelor.plugins;

import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.DeviceInfo;
import fendelor.apps.commands.MapRegistry;
import fendelor.license.LicenseConstants;
import fendelor.commands.AppCommands;
import fendelor.tkaz.ftpsync.FtpModule;
import fendelor.plugins.heartrate.HeartRateService;
import fendelor.tkaz.history.HistoryModule;
import fendelor.plugins.navigation.NavigationStarter;
import fendelor.tkaz.overlay.OverlayFeature;
import fendelor.tkaz.sync.TrackSearchModule;
import app.renvevel.RenveVelPlugin;
import fendelor.plugins.tracking.LiveTracking;
import fendelor.waypoints.WaypointsModule;
import fendelor.app.util.PropertyManager;

/** Startet alle Plugins und verwaltet deren Leben.
 */
public class PluginRegistry {
	/**
	 * Read by the onInit of each plugin shown; null before startup and after shutdown.
	 */
	static AppHost context;

	public static void shutdown() {
		AppCommands.unregister( context );
		LiveTracking.release( context );
		TrackSearchModule.stop( context );
		RenveVelPlugin.shutdown( context );
		WaypointsModule.dispose( context );
		HistoryModule.uninstall( context );
		HeartRateService.release( context );
		context=null;
	}

	public static void startup( AppHost host ) {
		context=host;
		// Bits 4, 8 and 0x10 select the tracking, profile and feature plugins; zoom 12 (4|8), for
		// instance, builds the first two and skips the waypoints plugin.
		int zoom = context.getZoom();
		// The plugin objects are not kept; their effect lies in the module set up by onInit.
		new CorePlugin(AppCommands.getName(),true,false);
		if ((zoom & 4) != 0) {
			new TrackingPlugin(TrackSearchModule.getName(),!MapRegistry.hasNetMap(),false);
		}
		if ((zoom & 8) != 0 ) {
			new ProfilePlugin(RenveVelPlugin.getName(),true,false);
		}
		if ((zoom & 0x10) != 0) {
			new FeaturePlugin(WaypointsModule.getName(),true,false);
		}
		new ReceiverPlugin(FtpModule.getName(),DeviceInfo.isVendor( 9 ),false);
		new ServicePlugin(HistoryModule.getName(),true,false);
		new LicensedPlugin(OverlayFeature.getTitle(),true,false,LicenseConstants.SERVICE_ID_5);
		new NavigationPlugin(NavigationStarter.getTitle(),DeviceInfo.isVendor( 9 ),false,LicenseConstants.SERVICE_ID_5);
		// Live tracking sends each fix as an NMS message, so it starts only while NMS is on.
		if ("true".equals(PropertyManager.getInstance().getString("use NMS"))) {
			new TrackerPlugin(LiveTracking.getName(),true,false);
		}
		// Hidden: the heart-rate menu stays off until the user switches ext.HeartRate on.
		new SensorPlugin(HeartRateService.getTitle(),false,true);
	}

}
