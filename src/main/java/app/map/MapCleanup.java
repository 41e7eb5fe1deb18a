package app.map;

import fendelor.app.util.Logger;
import fendelor.archive.FileTask;

/**
 * Removes what does not belong in the maps folder.
 */
public class MapCleanup {

	/**
	 * Deletes the folders of the maps folder that hold neither a map nor an atlas.
	 */
	public static void deleteForeignMaps() {
		String[] dirs = OfflineMapManager.listForeignMapDirs();
		if (dirs == null) {
			return;
		}
		for (int i = 0; i < dirs.length; i++) {
			try {
				FileTask.deleteAll(dirs[i], null);
			} catch (Exception e) {
				Logger.logException("deleteForeignMaps " + dirs[i], e);
			}
		}
	}
}
