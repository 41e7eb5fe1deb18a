/*
 * Pairs a geographic coordinate with an optional pixel position; toString appends the pixel pair
 * after a slash only when one is set.
 */
package fendelor.map.overlay;

import fendelor.coord.GeoPoint;

/**
 * Feature points that will be grouped by grid buckets
 */
public class PathPoint {
	public int[] pixelPos;
	public GeoPoint coord;
	public PathPoint(GeoPoint coord) {
		this.coord = coord;
	}
	@Override
	public String toString() {
		StringBuffer sb=new StringBuffer();
		sb.append(coord);
		if (pixelPos!=null) {
			sb.append(" / ");
			sb.append(pixelPos[0]).append(",");
			sb.append(pixelPos[1]);
		}
		return sb.toString();
	}
}
