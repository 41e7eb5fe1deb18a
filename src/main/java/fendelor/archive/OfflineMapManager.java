package fendelor.archive;

import fendelor.apps.commands.MapRegistry;
import fendelor.app.util.ConfigTable;
import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.StringUtil;

public class OfflineMapManager {
	/**
	 * Built once by getPropertiesName and never cleared, not even by reset, so the tile size at
	 * that first call stays in the name.
	 */
	private static String propertiesName;
	private static OfflineMapManager instance;
	/**
	 * Written by resolveUrl on every call and zeroed by reset; shared by all instances because it
	 * is static.
	 */
	private static int netOffset = 0;
	/**
	 * Counts getInstance calls; the licence is refreshed when the count is a multiple of four,
	 * e.g. on calls 1, 5 and 9 after a reset.
	 */
	private static int callCount;

	public static OfflineMapManager getInstance() {
		if (instance == null)
			instance = new OfflineMapManager();
		// The first call after a reset always lands here, so licensed is set before any tile
		// request uses it.
		if (callCount % 4 == 0)
			instance.licensed = MapRegistry.hasNetMap();
		callCount++;
		return instance;
	}

	public static void reset() {
		instance = null;
		netOffset = 0;
		// the next instance checks the net map licence on its first call
		callCount = 0;
		FileTask.clearCache();
	}

	public byte[] getTile(String filePath) throws Exception {
		return getTile(filePath, 0, -1);
	}

	/**
	 * Passes replace=true, so a tile that already exists on disk is downloaded and written again.
	 */
	public byte[] forceLoadTile(String filePath) throws Exception {
		return loadTile(false, filePath, null, 0, -1, true);
	}

	/**
	 * packSize 0 disables the minimum-length check, and version -1 disables the version check.
	 */
	public byte[] getTile(String filePath, int packSize, int version) throws Exception {
		return getTile(false, filePath, null, packSize, version);
	}

	public byte[] getTile(boolean stripPng, String filePath, String netpath, int packSize, int version) throws Exception {
		return loadTile(stripPng, filePath, netpath, packSize, version, false);
	}

	/**
	 * Returns null without touching the network when the tile exists and replace is false, or when
	 * unlicensed. It also returns null, writing nothing, when the download is empty or shorter
	 * than packSize: a packSize of 1000 with 800 bytes received yields null.
	 */
	public byte[] loadTile(boolean stripPng, String filePath, String netpath, int packSize, int version, boolean replace) throws Exception {
		byte[] b = null;
		FileTask f;

		// create dir
		String dirPath = FileTask.getParentPath(filePath);
		// A freshly created directory cannot hold the file, so the existence check is only needed
		// in the else branch.
		if (!FileTask.exists(dirPath))
			FileTask.createDirs(dirPath);
		else if (FileTask.exists(filePath) && !replace)
			return b;

		if (licensed) {
			if (netpath == null)
				netpath = resolveUrl(filePath);

			// get downloaded
			HttpConnection conn = HttpConnection.getInstance();
			TargetHolder res = new TargetHolder();
			b = conn.request(netpath, null, null, res);
			// Bytes 1 to 3 spelling PNG match the PNG signature; only such data is handed to
			// PngDecoder, and its return value is ignored.
			if (stripPng && b != null && b.length > 4 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G')
				PngDecoder.decode(b);

			if (res.target != null) {
				int currentVersion = res.target.getInt("fileversion");
				// A server version of 0 and an expected version of -1 both skip the check. With an
				// expected version of 5, a server file at 7 throws, while one at 5 passes.
				if (currentVersion != 0 && version != -1 && currentVersion > version)
					throw new InvalidVersionException(filePath, version, currentVersion);
			}

			// Since && binds tighter than ||, this reads (b != null && packSize > b.length) || b
			// == null || b.length == 0.
			if (b != null && packSize > b.length || b == null || b.length == 0)
				return null;

			// write downloaded
			if (b != null) {
				f = new WriteBytesTask(this, filePath, 3, b);
				f.execute();
			}
		}

		return b;
	}

	public static String getPropertiesName() {
		if (propertiesName == null) {
			String baseName = FileTask.getBaseName("properties6.mf");
			// The name is the base name of properties6.mf, then an underscore, the tile size and
			// ".pk".
			propertiesName = baseName + "_" + OfflineMapManager.getTileSize() + ".pk";
		}
		return propertiesName;
	}

	private static String getVersionSuffix() {
		return "_" + getTileSize() + ".pk";
	}

	/**
	 * Example: "a/properties6_256x256.pk/x" finds the suffix one character after "properties". It
	 * cuts from "properties" through the suffix plus one more character, giving "a/x". Returns
	 * null unless the gap is 1 to 3 characters.
	 */
	public static String stripVersion(String currentMap) {
		int pos = currentMap.indexOf("properties");
		if (pos >= 0) {
			String suffix = getVersionSuffix();
			int pos2 = currentMap.indexOf(suffix, pos);
			if (pos2 >= 0) {
				int diff = pos2 - pos - "properties".length();
				if (diff > 0 && diff <= 3) {
					currentMap = currentMap.substring(0, pos) + currentMap.substring(pos2 + suffix.length() + 1);
					return currentMap;
				}
			}
		}
		return null;
	}

	/**
	 * -1 means not yet read; a value of zero or more is cached for the instance's life.
	 */
	private int remoteVersion = -1;

	private int getRemoteVersion() {
		if (remoteVersion >= 0)
			return remoteVersion;
		remoteVersion = -1;
		try {
			String resPropertiesName = "res://" + getPropertiesName();
			OpenFile f = FileDB.openFile(resPropertiesName + "/properties6.mf", null, 10);
			ConfigTable remoteProps = new ConfigTable();
			remoteProps.loadFrom(f);
			f.close();
			FileDB.closeFile(resPropertiesName);
			remoteVersion = remoteProps.getInt("version");
			return remoteVersion;
		} catch (Exception e) {
		}
		return remoteVersion;
	}

	private String localPath;

	public String resolvePath(boolean copy) {
		String FILE = getPropertiesName();
		String netKey = getNetKey();
		String p = StringUtil.joinPath(netKey, FILE);
		if (copy && !FileTask.exists(p))
			FileTask.copyFile("res://" + FILE, p);
		return (localPath = p);
	}

	public String getPropertiesPath(boolean copy) {
		return resolvePath(copy) + "/properties6.mf";
	}

	ConfigTable properties;

	/**
	 * Loads lazily, once per instance. allowInit=true fetches a missing package through getTile
	 * instead of copying the bundled one. Errors are logged and leave properties null, so a later
	 * call retries.
	 */
	public ConfigTable getProperties(boolean allowInit) {
		if (properties == null) {
			properties = new ConfigTable();

			boolean copy = !allowInit;
			String messPath = null;
			try {
				messPath = resolvePath(copy);
				if (allowInit) {
					if (!FileTask.exists(messPath))
						getTile(messPath);
				}
				new ReadTask(this, getPropertiesPath(false)).execute();
			} catch (Exception e) {
				Logger.logException("Loading \"" + messPath + "\" failed!", e);
				properties = null;
			}
		}
		return properties;
	}

	public static String getTileSize() {
		// 256x256 when DisplayManager.ges8() returns true, else 512x512; this feeds both the
		// package name and stripVersion's suffix.
		String suffix = javax.microedition.widget.DisplayManager.ges8() ? "256x256" : "512x512";
		return suffix;
	}

	public String getMapGroups(boolean initFile) {
		ConfigTable props = getProperties(initFile);
		// An empty string stands for "properties could not be loaded".
		String groups = props != null ? props.getString("map_groups") : "";
		return groups;
	}

	public boolean isAvailable() {
		boolean avail = false;
		try {
			// Called first so that a failing current-map lookup makes the map count as
			// unavailable.
			getNetKey();
			String path = resolvePath(false);
			avail = FileTask.exists(path);
		} catch (Exception e) {
		}
		return avail;
	}

	/**
	 * Example: local version 3 and bundled version 4 delete the local package, and
	 * getProperties(false) then copies the bundled one back. A bundled version of -1 never
	 * triggers this.
	 */
	public void checkUpdate() {
		String mapPath = resolvePath(false);
		if (FileTask.exists(mapPath)) {
			ConfigTable props = getProperties(false);
			if (props != null) {
				int version = props.getInt("version");

				int netVersion = getRemoteVersion();
				if (netVersion > version) {
					// Closes the package in FileDB before the delete, then clears the cache so the
					// reload re-reads the fresh copy.
					FileDB.closeFile(mapPath);
					FileTask.delete(mapPath);
					properties = null;
					getProperties(false);
				}
			}
		}
	}

	/**
	 * Clears the cached properties and moves the current package aside. It then reloads with
	 * allowInit=true so the package is downloaded, restoring the old one and throwing if loading
	 * fails.
	 */
	public void updateProperties() throws Exception {
		properties = null;

		// backup existing map
		String mapPath = resolvePath(false);
		String backupPath = mapPath + ".bak";
		FileTask.tryDelete(backupPath);
		boolean renamed = FileTask.exists(mapPath);
		if (renamed)
			FileTask.renameTo(mapPath, getPropertiesName() + ".bak");
		ConfigTable props = null;
		Exception ex = null;
		try {
			props = getProperties(true);
		} catch (Exception e) {
			ex = e;
		}
		// getProperties catches its own errors and returns null, so a null here is the usual
		// failure signal, and ex is often null.
		if (props == null) {
			if (renamed)
				FileTask.renameTo(backupPath, getPropertiesName());
			throw new Exception("Laden fehlgeschlagen, bitte pr\u00fcfe Deine Internetverbindung! (" + ex
					+ ")");
		} else if (backupPath != null)
			try {
				FileTask.delete(backupPath);
			} catch (Exception e) {
			}
	}

	/**
	 * Set only by getInstance; every download in loadTile depends on it.
	 */
	private boolean licensed;

	public String getNetKey() {
		// The current map's "net" translation names the local folder that holds the properties
		// package.
		String netPath = MapRegistry.getCurrentMap().translate("net");
		return netPath;
	}

	private String getBaseUrl() {
		// The tile server address is the setting "tile server url"; its default is the vendor's server.
		String netUrl = PropertyManager.getInstance().getStringOrDefault("tile server url", "http://lic.tiles.example/net");
		return netUrl;
	}

	private static String markerFileName(String filePath) {
		return filePath + ".txt";
	}

	public static boolean hasMarker(String filePath) {
		return FileTask.exists(markerFileName(filePath));
	}

	private static void createMarkerFile(String filePath, String info) {
		String dummyFileName = markerFileName(filePath);
		try {
			FileTask f = new WriteLineTask(dummyFileName, 3, info);
			f.execute();
		} catch (Exception e) {
			Logger.logWarning("createDummyMarkerFile: " + dummyFileName + e + "#Info: " + info);
			e.printStackTrace();
		}
	}

	/**
	 * A marker file from an earlier 404 makes this return null and report 404 with no request.
	 * packSize is passed in getTile's version slot, with 0 as the pack size.
	 */
	public byte[] downloadTile(String filePath, String mapNetPath, int packSize, IntHolder responseCode)
			throws InterruptedException, InvalidVersionException {
		byte[] data = null;
		try {
			if (hasMarker(filePath)) {
				if (responseCode != null)
					responseCode.value = 404;
				return data;
			}
			if (mapNetPath != null && mapNetPath.length() > 0)
				data = getTile(true, filePath, mapNetPath, 0, packSize);
			else
				data = getTile(filePath, 0, packSize);
		} catch (InterruptedException e) {
			// Cancellation and version conflicts are rethrown so the caller sees them instead of a
			// null result.
			throw e;
		} catch (InvalidVersionException ve) {
			throw ve;
		} catch (HttpStatusException httpe) {
			// A 404 writes the marker so later calls skip this tile; other statuses are only
			// logged. Either way the status reaches responseCode.
			if (httpe.statusCode == 404)
				createMarkerFile(filePath, "httprepsonse=" + httpe.statusCode);
			else
				Logger.logException("(1)Laden fehlgeschlagen!", httpe);
			if (responseCode != null)
				responseCode.value = httpe.statusCode;
		} catch (Exception e) {
			Logger.logException("(2)Laden fehlgeschlagen!", e);
		}
		return data;
	}

	public String resolveUrl(String filePath) {
		// offset of the path part behind the folder that holds the tile set: "/net", or "/maps" where
		// prepared packages land (the tile server serves both by that part)
		netOffset = filePath.indexOf("/net") >= 0 ? filePath.indexOf("/net") + 4 : filePath.indexOf("/maps") + 5;
		// Example: "/sd/net/a/b.png" has "/net" at index 3, so the offset is 7 and the URL is the
		// base URL plus "/a/b.png". A path with neither folder gets offset -1 + 5 = 4.
		String netpath = getBaseUrl() + filePath.substring(netOffset);
		return netpath;
	}

}
