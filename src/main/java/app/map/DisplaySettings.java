package app.map;

/**
 * Size forced on the map screen outside full-display mode; zero or less keeps the screen's own.
 */
public class DisplaySettings {
	public static int forcedWidth, forcedHeight;
}
