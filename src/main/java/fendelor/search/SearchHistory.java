package fendelor.search;

import fendelor.history.History;

/**
 * The search history held in memory. clear() drops the entries held and starts a fresh history
 * from the saved file (every change is saved as it is made), so nothing of the old one stays
 * referenced.
 */
public class SearchHistory {

	public static void clear() {
		try {
			History.instance = new History();
		} catch (RuntimeException e) {
			// no map to read the saved file from: the history starts again on the next use
		}
	}
}
