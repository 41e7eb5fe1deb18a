/* Stand-in for the vector-map library's GeoPoint (obfuscated name org.oscim.vbkj.uzv), which is not in the tree. */
package org.oscim.vbkj;

public class uzv {
	public final double lat;
	public final double lon;

	public uzv(double lat, double lon) {
		this.lat = lat;
		this.lon = lon;
	}

	/** latitude */
	public double ges8() {
		return lat;
	}

	/** longitude */
	public double ilgi() {
		return lon;
	}
}
