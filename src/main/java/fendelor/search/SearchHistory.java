package fendelor.search;

import fendelor.history.History;

/**
 * The search history held in memory. clear() drops the entries held and starts a fresh history,
 * which reads the saved file (every change is saved as it is made) at its next use, so nothing of
 * the old one stays referenced.
 */
public class SearchHistory {

	public static void clear() {
		History.instance = new History();
	}
}
