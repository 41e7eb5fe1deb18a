package fendelor.track.sport;

import fendelor.app.util.ObjectList;

/**
 * The current tour search: the filter the search form builds and, once ServiceBinding ran it,
 * the tours found. startIndex and endIndex mark the page of results shown.
 */
public class TrackQuery {
	/** The search the form built last. */
	public static TrackQuery current;

	/** 0 and 1 search around the coordinate in query, higher modes by the text in query. */
	public int searchMode;
	public int sortMode;
	/** Limits and codes from SportTypes; 0 means any. */
	public int duration, difficulty, distance;
	public String query;
	/** Only tours for premium licences. */
	public boolean premiumOnly;
	/** Sum of the SportTypes.sportFlags of the chosen sports; 0 means any. */
	public int flags;
	public int startIndex, endIndex;

	/** Tours found, TourRequest each. */
	final ObjectList results = new ObjectList();
	/** The results come from the tours on this device. */
	boolean offline;

	public TourRequest getItem(int index) {
		return index >= 0 && index < results.getSize() ? (TourRequest) results.get(index) : null;
	}

	public int getCount() {
		return results.getSize();
	}

	/** Whether the search found nothing. */
	public boolean isEmpty() {
		return results.getSize() == 0;
	}

	public boolean isOffline() {
		return offline;
	}
}
