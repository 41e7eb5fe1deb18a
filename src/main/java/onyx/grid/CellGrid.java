package onyx.grid;

/**
 * A longitude/latitude grid per level, used to index overlay objects. Level i has square cells
 * of stepSizes[i] degrees and is used for maps whose scale (metres per pixel) is above
 * levelScales[i]. Cell ids are row * columns + column, counted from 90 S and 180 W, so the
 * cells of one row have consecutive ids.
 */
public class CellGrid {
	public static double[] stepSizes = { 0.01, 0.05, 0.25, 1.0, 5.0 };
	public static double[] levelScales = { 0, 10, 50, 250, 1000 };

	private static long columns(int level) {
		return (long) Math.ceil(360 / stepSizes[level]) + 1;
	}

	private static long column(int level, double lon) {
		return (long) Math.floor((lon + 180) / stepSizes[level]);
	}

	private static long row(int level, double lat) {
		return (long) Math.floor((lat + 90) / stepSizes[level]);
	}

	public static long cellAt(int level, double lon, double lat) {
		return row(level, lat) * columns(level) + column(level, lon);
	}

	/**
	 * Fills out with the cells covering the rectangle; swapped bounds are put in order.
	 */
	public static void cellRange(int level, double minLon, double minLat, double maxLon, double maxLat, CellRange out) {
		long c0 = column(level, Math.min(minLon, maxLon));
		long c1 = column(level, Math.max(minLon, maxLon));
		long r0 = row(level, Math.min(minLat, maxLat));
		long r1 = row(level, Math.max(minLat, maxLat));
		long cols = columns(level);
		out.columnSpan = (int) (c1 - c0);
		out.rowStarts = new long[(int) (r1 - r0 + 1)];
		for (int i = 0; i < out.rowStarts.length; i++) {
			out.rowStarts[i] = (r0 + i) * cols + c0;
		}
	}
}
