package app.map;

/**
 * Where the pointer last went down on the map screen; a release near it counts as a tap.
 */
public class PointerState {
	public static int pressX, pressY;
}
