/* Stand-in for the vector-map library's BoundingBox (obfuscated name org.oscim.vbkj.rm), which is not in the tree. */
package org.oscim.vbkj;

public class rm {
	public final double minLat;
	public final double minLon;
	public final double maxLat;
	public final double maxLon;

	public rm(double minLat, double minLon, double maxLat, double maxLon) {
		this.minLat = Math.min(minLat, maxLat);
		this.minLon = Math.min(minLon, maxLon);
		this.maxLat = Math.max(minLat, maxLat);
		this.maxLon = Math.max(minLon, maxLon);
	}

	/** intersects */
	public boolean ges8(rm o) {
		return this == o || (maxLat >= o.minLat && maxLon >= o.minLon
				&& minLat <= o.maxLat && minLon <= o.maxLon);
	}
}
