package fendelor.coord;

/**
 * Transform applied to the raw x/y coordinates read from overlay and shape files before they
 * become positions; the result is {x, y} with x the longitude and y the latitude in degrees.
 */
public interface Disposable {
	/** Keeps the values: files whose coordinates already are WGS84 longitude/latitude. */
	public static final Disposable DEFAULT = new Disposable() {
		@Override
		public double[] apply(double x, double y) {
			return new double[] { x, y };
		}
	};

	public double[] apply(double x, double y);
}
