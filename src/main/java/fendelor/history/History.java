/*
 * Keeps the most recently used history entries in one shared instance, newest first, with at most
 * 30 entries. They are backed by a text file in the current map's app folder. Each file line holds
 * a type tag and fields separated by semicolons. Loading inserts lines in file order, so the last
 * line ends up first, and every change rewrites the whole file through a HistoryWriter task.
 */
package fendelor.history;

import java.util.Vector;

import fendelor.apps.commands.MapRegistry;
import fendelor.archive.FileTask;
import fendelor.coord.GeoPoint;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectList;
import fendelor.app.util.StringUtil;

public class History {
	/**
	 * Built when the class loads, and its constructor reads the file at once.
	 */
	public static History instance = new History();
	private ObjectList entries = new ObjectList();
	// false until the saved file's folder is known: a history made while no map is there (the
	// shutdown's SearchHistory.clear) reads the file at its next use
	private boolean loaded;

	public History() {
		load();
	}

	public void add(HistoryEntry h) {
		insert(h, true);
	}

	public void insert(HistoryEntry h, boolean save) {
		if (!loaded)
			load();
		// Taking the entry out and then inserting it at index 0 moves an existing entry to the
		// front.
		entries.remove(h);
		entries.insert(h, 0);
		// The 31st entry pushes out the oldest one, which is the last in the list.
		if (entries.getSize() > 30) {
			entries.removeAt(entries.getSize() - 1);
		}
		if (save)
			save();
	}

	/**
	 * Unlike size and insert, this does not load the file first.
	 */
	public void remove(int index) {
		entries.remove(get(index));
		save();
	}

	public void clear() {
		entries.clear();
		save();
	}

	public int size() {
		if (!loaded)
			load();
		return entries.getSize();
	}

	public HistoryEntry get(int index) {
		return (HistoryEntry) entries.get(index);
	}

	private HistoryEntry parseEntry(String line) {
		// At most three fields: the type, then a path for tours and tracks, or a coordinate
		// followed by a name for locations.
		String[] toks = StringUtil.split(line, ';', 3);
		String type = toks[0];
		if (type.equals("TourEntry")) {
			return new TourEntry(toks[1]);
		} else if (type.equals("TrackEntry")) {
			return new TrackEntry(toks[1]);
		} else if (type.equals("LocationEntry")) {
			return new LocationEntry(toks[2], new GeoPoint(toks[1]));
		} else if (type.equals("LastLocationEntry")) {
			return new LastLocationEntry(toks[2], new GeoPoint(toks[1]));
		}
		// Unknown type tags yield null, which load skips.
		return null;
	}

	private void save() {
			try {
				String filePath = historyFilePath();
				new HistoryWriter(this, filePath, 3).execute();
			} catch (Exception e) {
				Logger.logException("save History failed!", e);
			}
	}

	private void load() {
		try {
			String filePath = historyFilePath();
			// Set before reading, because insert runs for each line and would otherwise call load
			// again.
			loaded = true;
			if (FileTask.exists(filePath)) {
				Vector olines = FileTask.listFilesDeep(filePath, -1);
				int count = olines.size();
				StringBuffer line = new StringBuffer();
				StringBuffer buf = new StringBuffer();
				for (int i = 0; i < count; i++) {
					String tline = (String) olines.elementAt(i);
					HistoryEntry h = parseEntry(tline);
					// Not saving here avoids rewriting the file while it is being read.
					if (h != null)
						insert(h, false);
				}
			}
		} catch (Exception e) {
			Logger.logException("load History failed!", e);
		}
	}

	private static String historyFilePath() {
		// The path follows the current map, so it is worked out again on each load and save.
		return FileTask.joinPath(MapRegistry.getCurrentMap().translate("app"), "searchhistory.txt");
	}
}
