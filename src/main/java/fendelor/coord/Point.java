/*
 * Pairs a pixel position with the geographic coordinate it stands for, and by default with a
 * marker built from that coordinate.
 */
package fendelor.coord;

public class Point {

	public int x, y;
	public GeoPoint coord;
	public MapMarker projected;

	public Point(int x, int y, GeoPoint mwc) {
		this(x, y, mwc, true);
	}

	public Point(int x, int y, GeoPoint mwc, boolean allocMarker) {
		this.x = x;
		this.y = y;
		this.coord = mwc;
		if (allocMarker) {
			// Needs a non-null coordinate; the marker receives latitude and longitude narrowed to
			// float.
			this.projected = MarkerFactory.create(0, (float) mwc.getLatitude(), (float) mwc.getLongitude());
		}
	}

	public double distanceTo(Point pixelPoint) {
		int w = pixelPoint.x - this.x;
		int h = pixelPoint.y - this.y;
		// Euclidean pixel distance: from (0,0) to (3,4), w is 3 and h is 4, giving 5.
		return Math.sqrt((w * w) + (h * h));
	}

	@Override
	public String toString() {
		return (this.coord == null ?
				"mWorldCoordinate==null" :
				this.x + "," + this.y + "," + this.coord.format(3));
	}
}
