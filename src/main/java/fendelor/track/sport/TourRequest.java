package fendelor.track.sport;

import fendelor.coord.GeoPoint;

/**
 * One tour of a tour search result and what it takes to download it: path is the archive (or
 * track) path below the tour folder, url where to get it.
 */
public class TourRequest {
	/** Path of the tour file below the tour folder. */
	public String path;
	/** Address the tour file is downloaded from. */
	public String url;
	/** Row of the tour's sport in SportTypes. */
	public int selectedIndex;
	/** Name the opened tour is shown with. */
	public String trackName;

	/** Title of the result. */
	public String name;
	/** Number of the result in the whole result list. */
	public int number;
	/** Order of the result on its page. */
	public int ordinal;
	/** Start of the tour, null when not known. */
	public GeoPoint location;
	/** Row of the tour's sport icon in SportTypes.sportTypes. */
	public int sportIndex;
	/** Found in the tours on this device, not by the online search. */
	public boolean offline;

	public boolean isOffline() {
		return offline;
	}

	/**
	 * Two requests are the same tour when they download the same file.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof TourRequest)) {
			return false;
		}
		TourRequest other = (TourRequest) obj;
		return path != null ? path.equals(other.path) : other.path == null && url != null && url.equals(other.url);
	}

	@Override
	public int hashCode() {
		return path != null ? path.hashCode() : url != null ? url.hashCode() : 0;
	}

	@Override
	public String toString() {
		return trackName != null ? trackName : name != null ? name : path;
	}
}
