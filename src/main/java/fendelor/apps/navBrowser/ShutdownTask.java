package fendelor.apps.navBrowser;

import onyx.services.AppServices;
import fendelor.apps.common.Menus;
import fendelor.poi.PoiManager;
import fendelor.track.TrackManagementDialog;
import fendelor.gps.GpsReceiver;
import fendelor.gps.MediaPlayerControl;
import fendelor.geo.GeoRegistry;
import fendelor.geo.PositionHandler;
import fendelor.gps.core.GpsManager;
import fendelor.archive.FileTask;
import fendelor.archive.FileDB;
import fendelor.license.LicenseManager;
import fendelor.license.paymentapp.PaymentManager;
import fendelor.apps.commands.MapRegistry;
import app.map.MapSymbols;
import app.map.OverlayManager;
import app.map.RouteGeometry;
import fendelor.archive.OfflineMapManager;
import fendelor.route.Router;
import fendelor.search.Geocoder;
import fendelor.search.SearchHandler;
import fendelor.search.SearchHistory;
import fendelor.search.SearchIndex;
import fendelor.search.SearchResult;
import fendelor.sound.SoundPlayer;
import fendelor.app.util.IconLoader;
import fendelor.ui.ImageCache;
import fendelor.ui.Theme;
import fendelor.ui.AppController;
import fendelor.app.util.DeviceInfo;
import fendelor.app.util.StorageRegistry;
import fendelor.app.util.TaskExecutor;
import fendelor.plugins.PluginRegistry;

/**
 * Shuts down the application's components and frees the static references
 * held by them.
 */
final class ShutdownTask implements Runnable {
	/**
	 * Steps run strictly in order inside one try, so any exception skips every later release and
	 * is only printed.
	 */
	public void run() {
		try {
			// shutdown current browser
			if (NavBrowser.instance != null) {
				// The browser is marked closed (ch5e no longer starts or resumes it) and detached
				// before any package shuts down.
				NavBrowser.instance.startupStarted = true;
			}
			NavBrowser.mapReady = false;
			NavBrowser.instance = null;

			/*
			 * shutdown UI package
			 */
			AppController.shutdown();
			PluginRegistry.shutdown();

			/*
			 * shutdown map package
			 */
			MapRegistry.release();
			/*
			 * shutdown gps package
			 */
			GpsManager.shutdown();
			/*
			 * shutdown device package
			 */
			MediaPlayerControl.clearInstance();
			GpsReceiver.reset();
			ImageCache.clear();
			Theme.reset();
			/*
			 * shutdown license package
			 */
			LicenseManager.resetAll();
			/*
			 * shutdown geo and search packages
			 */
			GeoRegistry.clear();
			// Geo and search state is reset together, before the data and util packages are
			// released.
			PositionHandler.reset();
			SearchIndex.reset();
			SearchHandler.reset();
			SearchHistory.clear();
			Geocoder.release();
			/*
			 * shutdown data package
			 */
			PoiManager.reset();
			/*
			 * shutdown util package
			 */
			TaskExecutor.shutdown();
			OverlayManager.reset();
			FileTask.clearCache();
			FileDB.closeAll();
			StorageRegistry.reset();

			/*
			 * clear (some) references
			 */
			SearchResult.clear();
			Menus.release();
			MapRegistry.clearMap();
			SoundPlayer.release();
			OfflineMapManager.reset();
			MapSymbols.reset();
			Router.release();
			TrackManagementDialog.resetFiltersRegistered();
			IconLoader.clearCache();
			PaymentManager.reset();
			RouteGeometry.clearCache();
			// The service registry is shut down before the map files are closed and the map cache
			// cleared.
			AppServices.getInstance().shutdown();
			FileDB.closeAll();
			FileTask.clearCache();
			// clear internal refs
			NavBrowser.fileItem = null;
			NavBrowser.trackMapItem = null;
			NavBrowser.waypointItem = null;
			NavBrowser.mapItem = null;
			NavBrowser.gpsItem = null;
			NavBrowser.propertiesItem = null;
			NavBrowser.searchItem = null;
			NavBrowser.routeItem = null;
			NavBrowser.searchResultsItem = null;
			NavBrowser.helpItem = null;
			NavBrowser.navigateItem = null;
			NavBrowser.destinationItem = null;
			NavBrowser.emptyMenuItem = null;
			NavBrowser.nmsItem = null;
			NavBrowser.closeMapItem = null;
			NavBrowser.exitItem = null;
			// current is cleared a second time here, after every package has been released.
			NavBrowser.instance = null;
			DeviceInfo.reset();
			// collect garbage
			System.gc();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
