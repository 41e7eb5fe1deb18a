package fendelor.geo;

/**
 * Base of the handlers that show search positions on a map view. The handler made last is the
 * active one until reset.
 */
public class PositionHandler {
	private static PositionHandler active;

	public PositionHandler() {
		active = this;
	}

	public static PositionHandler getActive() {
		return active;
	}

	public static void reset() {
		active = null;
	}
}
