package fendelor.download;

import java.io.ByteArrayInputStream;

import fendelor.archive.FileTask;
import fendelor.archive.OfflineMapManager;
import fendelor.app.util.ConfigTable;
import fendelor.app.util.ObjectList;

/**
 * Builds download items from a properties index at locationdb/index.mf under the offline map
 * manager's net key. Entries are read in order as item0, item1 and so on, each with .name, .desc
 * and .url keys. The scan stops at the first entry whose name is empty, and each url is joined
 * onto the locationdb folder.
 */
public class LocationDbSource
		implements DownloadSource {

	private String name;

	public LocationDbSource(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public DownloadItem[] getItems() {
		DownloadItem[] items = null;
		String dbPath;
		ConfigTable properties;
		try {
			dbPath = FileTask.joinPath(OfflineMapManager.getInstance().getNetKey(), "locationdb");
			String indexPath = FileTask.joinPath(dbPath, "index.mf");
			byte[] data = OfflineMapManager.getInstance().forceLoadTile(indexPath);
			properties = new ConfigTable();
			properties.loadFrom(new ByteArrayInputStream(data));
		} catch (Exception e) {
			e.printStackTrace();
			// A failed index load returns null, which DownloadListLoader logs.
			return items;
		}
		ObjectList v = new ObjectList();
		// An empty index also yields null rather than an empty array.
		if (properties != null && properties.size() > 0) {
			boolean more = true;
			int index = 0;
			do {
				String itemName = "item" + index;
				String name = properties.getString(itemName + ".name");
				String description = properties.getString(itemName + ".desc");
				String url = properties.getString(itemName + ".url");
				url = FileTask.joinPath(dbPath, url);
				// An empty name ends the scan. For example, with item0 and item1 named and item2
				// empty, the result holds two items.
				if (name.length() > 0)
					v.add(new DownloadItemImpl(name, description, url));
				else
					more = false;
				index++;
			} while (more);

			items = new DownloadItem[v.getSize()];
			v.copyTo(items);
		}
		return items;
	}
}
