package app.map;

import java.util.Vector;

import fendelor.apps.commands.MapRegistry;
import fendelor.archive.FileList;
import fendelor.archive.FileTask;
import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.track.Track;
import fendelor.ui.AppController;
import fendelor.ui.Dialogs;
import fendelor.app.util.Logger;
import fendelor.app.util.StringUtil;
import fendelor.app.util.TaskExecutor;
import javax.microedition.widget.Screen;

/**
 * Offline use of map areas: which maps may be used or downloaded offline, the atlases of the maps
 * folder as zones, and the download of the tiles of an area (a MapPreloader over the area) after
 * the user agreed (DownloadStarter, MapCommandListener2). A queued instance is the download task.
 */
public class OfflineMapManager implements Runnable {

	/**
	 * True from the request of a download until its question is shown or its task is queued, so
	 * a second request in that time is dropped.
	 */
	public static boolean downloadRunning;

	/**
	 * Hash code of the track whose download the user declined; it is not offered again.
	 */
	public static int pendingIndex;

	/**
	 * Area of the last requested download, taken over by the task built for it.
	 */
	private static GeoPoint[] requestedArea;

	final MapCatalog item;
	final Track store;
	final GeoPoint[] area;

	public OfflineMapManager(MapCatalog item, Track store) {
		this.item = item;
		this.store = store;
		this.area = requestedArea;
	}

	/**
	 * Shows the preload screen for the area; it fetches the missing tiles of every tile set of the
	 * atlas into the map folder.
	 */
	@Override
	public void run() {
		GeoPoint[] box = area;
		if (box == null && store != null && store.getFirstPoint() != null) {
			box = new GeoPoint[] { store.getFirstPoint(), store.getLastPoint() };
		}
		if (item == null || box == null) {
			return;
		}
		final GeoPoint[] bounds = box;
		// the preloader is a screen, so it is built and shown on the display thread, not on this task's worker
		AppController.callSerially(() -> AppController.getDisplay().setCurrent(new MapPreloader(bounds, item, null, false)));
	}

	/**
	 * Download of the visible area of a map. zoom and percent are passed on to download.
	 */
	public static void downloadArea(MapCatalog map, int zoom, GeoPoint[] area, boolean info, int percent) {
		download(map, area, null, info, percent);
	}

	/**
	 * Asks (when info is set) and then downloads the tiles of the area, or of the track when no area
	 * is given. A track whose download was declined before is not offered again.
	 */
	public static void download(MapCatalog map, GeoPoint[] bounds, Track target, boolean info, int percent) {
		if (map == null || downloadRunning) {
			return;
		}
		if (target != null && info && target.hashCode() == pendingIndex) {
			return;
		}
		downloadRunning = true;
		requestedArea = bounds;
		new DownloadStarter(info, map, target).run();
	}

	/**
	 * For navigation (forNavigation) a map counts when it is an atlas that can be navigated;
	 * otherwise when it is an atlas whose tiles can be downloaded.
	 */
	public static boolean isAvailable(MapDescriptor map, boolean forNavigation) {
		if (!(map instanceof MapCatalog)) {
			return false;
		}
		return forNavigation ? map.isNavigable() || map.isDownloadable() : map.isDownloadable();
	}

	/**
	 * Download of an atlas needs the net service; activating one that is not downloadable is
	 * always allowed.
	 */
	public static boolean isDownloadAllowed(MapDescriptor entry, boolean activate) {
		if (entry == null) {
			return false;
		}
		if (!entry.isDownloadable()) {
			return activate;
		}
		return MapRegistry.hasNetMap();
	}

	/**
	 * Folder that holds the maps and atlases.
	 */
	public static String getMapRoot() {
		return MapRegistry.getCurrentMap().translate("maps");
	}

	public static boolean hasStorage() {
		try {
			return FileTask.exists(getMapRoot());
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * True when a map.mf or atlas.mf lies in the folder or below it (maps are found up to a few
	 * folders down).
	 */
	private static boolean holdsMaps(String dir) throws Exception {
		FileList all = new FileList(8, new String[] { dir });
		for (int i = 0; i < all.size(); i++) {
			String name = all.get(i).name.toLowerCase();
			if (name.endsWith("map.mf") || name.endsWith("atlas.mf")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Folders of the maps folder that hold neither a map nor an atlas, at any depth; null when
	 * there are none.
	 */
	public static String[] listForeignMapDirs() {
		Vector result = new Vector();
		try {
			String root = getMapRoot();
			FileList all = new FileList(0, new String[] { root });
			for (int i = 0; i < all.size(); i++) {
				fendelor.archive.FileEntry e = all.get(i);
				if (!e.directory) {
					continue;
				}
				String dir = StringUtil.withTrailingSlash(StringUtil.withTrailingSlash(root) + e.name);
				if (!holdsMaps(dir)) {
					result.addElement(dir);
				}
			}
		} catch (Exception e) {
			Logger.logException("listForeignMapDirs", e);
		}
		if (result.size() == 0) {
			return null;
		}
		String[] dirs = new String[result.size()];
		result.copyInto(dirs);
		return dirs;
	}

	/**
	 * The atlases of the maps folder as zones "nick name;folder", each with its level (its
	 * position). mode bit 1 keeps only atlases that load; bit 2 also lists the others.
	 */
	public static MapZone[] listMaps(int mode) {
		Vector zones = new Vector();
		try {
			String root = getMapRoot();
			FileList atlases = new FileList(1, new String[] { root });
			for (int i = 0; i < atlases.size(); i++) {
				String name = atlases.get(i).name;
				if (!name.toLowerCase().endsWith("atlas.mf")) {
					continue;
				}
				String folder = name.substring(name.startsWith("/") ? 1 : 0, name.length() - "/atlas.mf".length());
				String nick = folder;
				if ((mode & 1) != 0) {
					try {
						nick = new MapCatalog(atlases.get(i).url).nickName;
					} catch (Exception e) {
						if ((mode & 2) == 0) {
							continue;
						}
					}
				}
				zones.addElement(new MapZone(nick + ";" + folder, null, zones.size()));
			}
		} catch (Exception e) {
			Logger.logException("listMaps", e);
		}
		MapZone[] result = new MapZone[zones.size()];
		zones.copyInto(result);
		return result;
	}

	/**
	 * Atlas of the maps folder that covers both points; null if none does.
	 */
	public static MapZone findMapByBounds(GeoPoint first, GeoPoint last) {
		MapZone[] zones = listMaps(1);
		for (int i = 0; i < zones.length; i++) {
			MapCatalog atlas = loadMapSource(zones[i]);
			if (atlas != null && atlas.containsPoint(first) && atlas.containsPoint(last)) {
				return zones[i];
			}
		}
		return null;
	}

	public static MapCatalog loadMapSource(MapZone zone) {
		try {
			// the loaded atlas of the zone's name (listMaps read it from the zone's atlas.mf), whose entries are linked to their maps
			return (MapCatalog) MapCatalog.findByName(MapCatalog.getSortedMaps(3), zone.name);
		} catch (Exception e) {
			Logger.logException("loadMapSource", e);
			return null;
		}
	}

	/**
	 * Without maps the user is told so, and the given screen follows the notice.
	 */
	public static void confirmMapDownload(Screen next, Object unused) {
		Dialogs.showAlertOnScreen(Messages.notAvailableTitle, Messages.notAvailableText, next, false, false);
	}
}
