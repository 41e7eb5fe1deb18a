package fendelor.search;

import fendelor.store.file.FileRecordStore;

/**
 * The local place databases the search reads; reset() closes them.
 */
public class SearchIndex {

	public static void reset() {
		FileRecordStore.closeAll();
	}
}
