/* Stand-in for the vector-map library's FastMath (obfuscated name org.oscim.utils.rm), which is not in the tree. */
package org.oscim.utils;

public final class rm {
	private rm() {
	}

	/** clamp */
	public static double ges8(double value, double min, double max) {
		return value < min ? min : (value > max ? max : value);
	}

	/** clamp */
	public static float ges8(float value, float min, float max) {
		return value < min ? min : (value > max ? max : value);
	}
}
