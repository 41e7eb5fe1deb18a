package fendelor.search;

import java.util.Vector;

import fendelor.geo.Position;

/**
 * A found place: its name and position. The results of the last search are kept until clear().
 */
public class SearchResult {
	private static Vector results = new Vector();

	private final String name;
	private final Position position;

	public SearchResult(String name, Position position) {
		this.name = name;
		this.position = position;
		results.addElement(this);
	}

	public String getName() {
		return name;
	}

	public Position getPosition() {
		return position;
	}

	public static boolean hasResults() {
		return !results.isEmpty();
	}

	public static void clear() {
		results.removeAllElements();
	}
}
