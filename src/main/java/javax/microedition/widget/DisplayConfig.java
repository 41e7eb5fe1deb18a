package javax.microedition.widget;

/**
 * The size tier of drawn symbols that DisplayManager picks from the screen class: 1 single
 * (small screens), 2 double (screen class 3), 3 triple (high-resolution screens), matching the
 * single/double/triple modes of the map symbols.
 */
public class DisplayConfig {
	public static int mode = 1;

	public static void apply(int tier) {
		mode = tier;
	}
}
