package fendelor.apps.common;

/**
 * What a position shown on the map is: the own location or a search result.
 */
public enum ViewMode {
	LOCATION,
	SEARCH_RESULT
}
