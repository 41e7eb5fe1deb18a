package fendelor.tiles;

import java.util.Hashtable;

/**
 * Replacement tile URL templates: a template that was moved is looked up here before a tile URL
 * is built from it (MapProjection.buildUrl). The table starts empty.
 */
public final class UrlAliases {

	/** Old template to new template. */
	public static final Hashtable aliases = new Hashtable();

	private UrlAliases() {
	}

	/**
	 * The template that replaces the given one, or null when it is used as it is.
	 */
	public static String lookup(String templateUrl) {
		return (String) aliases.get(templateUrl);
	}
}
