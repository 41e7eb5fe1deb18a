package fendelor.coord;

/**
 * Linear projection: pixel offsets are degree offsets from the first reference point divided by
 * scale, in degrees per pixel.
 */
public class GeoProjection extends ProjectionBase {

	public double scale;

	public GeoProjection(String[] values, ReferenceSection[] rawSections) throws Exception {
		super(rawSections);
		// Needs exactly three values, but only the third, the scale, is used.
		if (values == null || values.length != 3) {
			throw new Exception("GeoProjection requires 3 parameters!");
		}
		scale = Double.parseDouble(values[2]);
	}

	@Override
	public int[] projectPoint(GeoPoint coord) {
		return projectPointScaled(coord, null, 1);
	}

	@Override
	public int[] projectPointInto(GeoPoint coord, int[] pHolder) {
		return projectPointScaled(coord, pHolder, 1);
	}

	@Override
	public float[] projectFloats(GeoPoint p) {

		Point w1 = section.points[0];
		Point w2 = section.points[2];
		return new float[] { (float) ((p.getLongitude() - w1.coord.getLongitude()) / scale),
				(float) ((w1.coord.getLatitude() - p.getLatitude()) / scale) };
	}

	@Override
	public int[] projectPointScaled(GeoPoint p, int[] pHolder, int res) {
		Point w1 = section.points[0];
		Point w2 = section.points[2];
		// res divides the scale. A point 0.01° east with scale 0.001 gives x 10 at res 1 and x 20
		// at res 2. Offsets are signed, with y growing southward, so unproject inverts this at res 1
		// on every side of the reference point.
		double x = (p.getLongitude() - w1.coord.getLongitude()) / (scale / res);
		double y = (w1.coord.getLatitude() - p.getLatitude()) / (scale / res);
		if (pHolder == null)
			pHolder = new int[] { toInt(x), toInt(y) };
		else {
			pHolder[0] = toInt(x);
			pHolder[1] = toInt(y);
		}
		return pHolder;
	}

	@Override
	protected double[] forward(double lat, double lon) {
		return null;
	}

	@Override
	protected double[] inverse(double viewX, double viewY) {
		return null;
	}

	@Override
	public GeoPoint unproject(int x, int y) {
		Point w1 = section.points[0];
		Point w2 = section.points[2];
		// Inverse at res 1: latitude falls as y grows, and longitude rises with x.
		return new GeoPoint(w1.coord.getLatitude() - y * scale, w1.coord.getLongitude() + x * scale, 0.0F);
	}

}
