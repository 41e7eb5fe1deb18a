package fendelor.search;

import fendelor.coord.LocationSearchForm;

/**
 * Receives what the place search shows: the view owner implements how a result is shown and
 * what closing the search does. reset() drops the open search form.
 */
public abstract class SearchHandler {

	public static void reset() {
		LocationSearchForm.reset();
	}
}
