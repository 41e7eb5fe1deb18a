/* Stand-in for the vector-map library's MercatorProjection (obfuscated name org.oscim.vbkj.vpu), which is not in the tree. */
package org.oscim.vbkj;

public final class vpu {
	public static final double LATITUDE_MAX = 85.05112877980659;

	private vpu() {
	}

	/** longitude to x in 0..1 */
	public static double ges8(double longitude) {
		return (longitude + 180.0) / 360.0;
	}

	/** latitude to y in 0..1 */
	public static double bibe(double latitude) {
		double lat = Math.max(-LATITUDE_MAX, Math.min(LATITUDE_MAX, latitude));
		double sinLatitude = Math.sin(lat * (Math.PI / 180));
		return 0.5 - Math.log((1 + sinLatitude) / (1 - sinLatitude)) / (4 * Math.PI);
	}

	/** x in 0..1 to longitude */
	public static double ilgi(double x) {
		return 360.0 * (x - 0.5);
	}

	/** y in 0..1 to latitude */
	public static double y82u(double y) {
		return 90 - 360 * Math.atan(Math.exp((y - 0.5) * (2 * Math.PI))) / Math.PI;
	}
}
