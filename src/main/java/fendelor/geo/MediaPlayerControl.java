package fendelor.geo;

import fendelor.coord.GpsState;
import fendelor.coord.Orientation;

/**
 * Values of the reticle's direction pointer and compass. The follow state itself (active, state,
 * heading of the last fix) is GpsState's; this adds the flashing variants, which show the value
 * only in the on phase of the blink that LocationProvider.toggleBlink flips with each fix, and the
 * labels of the compass ring.
 */
public class MediaPlayerControl {
	/** Letters of the compass ring, clockwise from north. */
	private static final String[] LABELS = { "N", "E", "S", "W" };

	private MediaPlayerControl() {
	}

	/**
	 * Called before each paint of the reticle: asks for the next blink flip, which the next fix
	 * carries out (at most one flip per 500 ms).
	 */
	public static void prepare() {
		app.map.Layer.blinkPending = true;
	}

	/**
	 * Flashing direction pointer: the direction of travel in the on phase, -1 (no arrow) in the
	 * off phase or without a direction.
	 */
	public static int getBearing() {
		return app.map.Layer.blinkOn ? GpsState.getHeading() : -1;
	}

	/**
	 * Compass needle: the direction of travel, north (0) while there is none.
	 */
	public static int getSpeed() {
		int heading = GpsState.getHeading();
		return heading < 0 ? 0 : heading;
	}

	/**
	 * Flashing compass needle: the direction of travel in the on phase, north (0) in the off phase.
	 */
	public static int getAccuracy() {
		return app.map.Layer.blinkOn ? getSpeed() : 0;
	}

	/**
	 * Label at a place of the ring (0 top, 1 right, 2 bottom, 3 left), turned with the map drawing
	 * (Orientation: 0 upright, 5 turned 90, 3 turned 180, 6 turned 270 degrees).
	 */
	public static String getLabel(int place) {
		int quarters;
		switch (Orientation.get()) {
			case 5:
				quarters = 1;
				break;
			case 3:
				quarters = 2;
				break;
			case 6:
				quarters = 3;
				break;
			default:
				quarters = 0;
				break;
		}
		return LABELS[(place - quarters + 4) % 4];
	}
}
