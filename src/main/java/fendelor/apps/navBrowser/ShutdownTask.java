package fendelor.apps.navBrowser;

import onyx.services.AppServices;
import fendelor.apps.common.Menus;
import fendelor.poi.PoiManager;
import fendelor.data.TrackStore;
import fendelor.device.DeviceMenu;
import fendelor.device.DeviceRegistry;
import fendelor.geo.GeoRegistry;
import fendelor.geo.PositionHandler;
import fendelor.gps.core.GpsManager;
import fendelor.archive.FileTask;
import fendelor.archive.FileDB;
import fendelor.license.LicenseManager;
import fendelor.license.paymentapp.PaymentManager;
import fendelor.apps.commands.MapRegistry;
import app.map.MapRenderer;
import app.map.Projection;
import app.map.TileCache;
import fendelor.overlay.PoiOverlay;
import fendelor.route.Router;
import fendelor.search.Geocoder;
import fendelor.search.SearchHandler;
import fendelor.search.SearchHistory;
import fendelor.search.SearchIndex;
import fendelor.search.SearchResult;
import fendelor.sound.SoundPlayer;
import fendelor.ui.Fonts;
import fendelor.app.util.IconLoader;
import fendelor.ui.ImageCache;
import fendelor.ui.Theme;
import fendelor.ui.AppController;
import fendelor.app.util.DeviceInfo;
import fendelor.app.util.StorageRegistry;
import fendelor.app.util.TaskExecutor;
import fendelor.apps.commands.TaskRunner;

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
				// The browser is marked closed and detached before any package shuts down.
				NavBrowser.instance.closed = true;
			}
			NavBrowser.active = false;
			NavBrowser.instance = null;

			/*
			 * shutdown UI package
			 */
			AppController.shutdown();
			TaskRunner.shutdown();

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
			DeviceMenu.release();
			DeviceRegistry.clear();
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
			Fonts.release();
			PoiOverlay.release();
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
			TileCache.clear();
			MapRenderer.release();
			Router.release();
			TrackStore.clear();
			IconLoader.clearCache();
			PaymentManager.reset();
			Projection.reset();
			// The service registry is shut down before the map files are closed and the map cache
			// cleared.
			AppServices.getInstance().shutdown();
			FileDB.closeAll();
			FileTask.clearCache();
			// clear internal refs
			NavBrowser.mainMenu = null;
			NavBrowser.trackMenu = null;
			NavBrowser.poiMenu = null;
			NavBrowser.mapMenu = null;
			NavBrowser.toolsMenu = null;
			NavBrowser.settingsMenu = null;
			NavBrowser.searchMenu = null;
			NavBrowser.routeMenu = null;
			NavBrowser.infoScreen = null;
			NavBrowser.helpScreen = null;
			NavBrowser.aboutScreen = null;
			NavBrowser.splashScreen = null;
			NavBrowser.messageScreen = null;
			NavBrowser.waitScreen = null;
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
