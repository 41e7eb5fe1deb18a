package app.map;

import fendelor.coord.GeoPoint;
import fendelor.track.TrackPoint;
import onyx.util.ArrayOps;

/**
 * Utility geometry helpers for route bearing, distance and snapping.
 * 
 */
public class RouteGeometry {
	
	private static GeoPoint cachedPoint;
	private static long cacheStamp = 0;
	private static float[] scratch = new float[2];

	public static int bearingDegrees(int x1, int y1, int x2, int y2) {
		// 0 degrees lies along +x. Negative angles wrap into 0..359, so dx 0 and dy -5 give -90
		// and then 270.
		double rad = ArrayOps.atan2(y2 - y1, x2 - x1);
		int deg = (int) Math.toDegrees(rad);
		
		if (deg < 0) {
			deg += 360;
		}
		
		return deg;
	}
	
	/**
	 * Invalidate the position cache
	 */
	public static void clearCache() {
		cachedPoint = null;
		// scratch is nulled as well and not reallocated here.
		scratch = null;
	}
	
	/**
	 * Product of the distances from p1 along each axis to p2, divided by 1e6.
	 */
	public static double distanceScore(GeoPoint p1, GeoPoint p2) {
		double calcStrength = 0;
		if (p1 != null && p2 != null) {
			// p3 shares p1's latitude and p4 shares p1's longitude, giving one leg per axis. Legs
			// of 1000 and 2000 score 2.0.
			GeoPoint p3 = new GeoPoint(p1.getLatitude(), p2.getLongitude(), 0f);
			GeoPoint p4 = new GeoPoint(p2.getLatitude(), p1.getLongitude(), 0f);
			calcStrength = p1.distanceTo(p3) * p1.distanceTo(p4) / 1E06;		
		}
		
		return calcStrength;
	}
	
	/**
	 * Squared distance from the point p1 to the line segment defined by 
	 * the end points p2 and p3.
	 * 
	 * @param p2 end of the segment
	 * @param p3 other end of the segment 
	 * @param p1 point to measure from
	 * @param v not used
	 * @return squared distance
	 */
	public static int snapToSegment(TrackPoint p2, TrackPoint p3, 
			TrackPoint p1, int[] v) {
		
		// As passed, this measures from p3 to the segment p1-p2.
		int size = segmentDistanceSq(p1.sortKey, p1.sortOrder, p2.sortKey, p2.sortOrder, p3.sortKey, p3.sortOrder);
		
		return size;
	}
	
	/**
	 * Searches the line segment defined by the p2, p3 points by bisection 
	 * for a point near to (x, y) and stores it in v. Both values are -1 
	 * when p2 and p3 are the same point.
	 * 
	 * @param x
	 * @param y
	 * @param p2
	 * @param p3
	 * @param v array to receive the best candidate point
	 */
	public static void bisectSegment(int x, int y, TrackPoint p2, TrackPoint p3, int[] v) {
		double dx = p2.sortKey - p3.sortKey;
		double dy = p2.sortOrder - p3.sortOrder;
		
		if (p2 == p3) {
			v[0] = -1;
			v[1] = -1;
		} else if (Math.abs(dx) >= Math.abs(dy)) {
			bisectByX(x, y, p2, p3, dy / dx, v);			
		} else {
			bisectByY(x, y, p2, p3, dx / dy, v);
		}
	}
	
	// bisecting along x
	private static int bisectByX(int x, int y, TrackPoint p2, TrackPoint p3, double slope, int[] best) {
		int a1;
		int a2;
		int len; 
		
		int best_x;
		int best_y;
		
		int tmp_len;
		int mid_x;
		int mid_y;
		
		// The search starts at the end with the lower x, whose distance is the first best.
		if (p2.sortKey > p3.sortKey) {
			a1 = p3.sortKey;
			a2 = p2.sortKey;
			
			len = ArrayOps.distanceSquared(x, y, p3.sortKey, p3.sortOrder);			
			
			mid_x = p2.sortKey;
			best_x = p3.sortKey;
			best_y = p3.sortOrder;
		} else {
			a1 = p2.sortKey;
			a2 = p3.sortKey;
			
			len = ArrayOps.distanceSquared(x, y, p2.sortKey, p2.sortOrder);			
			
			mid_x = p3.sortKey;
			best_x = p2.sortKey;
			best_y = p2.sortOrder;
		}
		
		best[0] = best_x;
		best[1] = best_y;
		
		boolean replace = true;
		while (a2 - a1 > 1) {
			mid_y = ((int) ((mid_x - best_x) * slope)) + best_y;
			
			tmp_len = ArrayOps.distanceSquared(mid_x, mid_y, x, y);
			
			if (tmp_len < len) {
				best[0] = mid_x;
				best[1] = mid_y;
				// Each improvement flips the half searched next. The loop stops once the interval
				// is at most 1 wide.
				replace = !replace;
			} else {
				tmp_len = len;
			}
			
			if (replace) {
				a2 = mid_x = (a1 + a2) >> 1;
			} else {
				a1 = mid_x = (a1 + a2) >> 1;
			}
			len = tmp_len;
		}		
		return len;
	}

	// bisecting along y
	private static int bisectByY(int x, int y, TrackPoint p2, TrackPoint p3, double slope, int[] best) {
		int a1;
		int a2;
		int len; 
		
		int best_x;
		int best_y;
		
		int tmp_len;
		int mid_x;
		int mid_y;
		
		// Same search as bisectByX with the axes swapped.
		if (p2.sortOrder > p3.sortOrder) {
			a1 = p3.sortOrder;
			a2 = p2.sortOrder;
			
			len = ArrayOps.distanceSquared(x, y, p3.sortKey, p3.sortOrder);			
			
			mid_y = p2.sortOrder;
			best_x = p3.sortKey;
			best_y = p3.sortOrder;
		} else {
			a1 = p2.sortOrder;
			a2 = p3.sortOrder;
			
			len = ArrayOps.distanceSquared(x, y, p2.sortKey, p2.sortOrder);			
			
			mid_y = p3.sortOrder;
			best_x = p2.sortKey;
			best_y = p2.sortOrder;
		}
		
		best[0] = best_x;
		best[1] = best_y;
		
		boolean replace = true;
		while (a2 - a1 > 1) {
			mid_x = ((int) ((mid_y - best_y) * slope)) + best_x;
			
			tmp_len = ArrayOps.distanceSquared(mid_x, mid_y, x, y);
			
			if (tmp_len < len) {
				best[0] = mid_x;
				best[1] = mid_y;
				replace = !replace;
			} else {
				tmp_len = len;
			}
			
			if (replace) {
				a2 = mid_y = (a1 + a2) >> 1;
			} else {
				a1 = mid_y = (a1 + a2) >> 1;
			}
			len = tmp_len;
		}		
		return len;
	}
	                  
	// Squared distance from (x3, y3) to the line segment (x1, y1)-(x2, y2),
	// computed without sqrt and floating point operations.
	public static int segmentDistanceSq(int x1, int y1, int x2, int y2, int x3, int y3) {
		int n = x2 - x1;
		int n_y = y2 - y1;
		
		int p_x = x3 - x1;
		int p_y = y3 - y1;
		
		// The dot product. Zero or less means the point projects at or before (x1, y1).
		int a = n * p_x + n_y * p_y;
		int b_squ = 0;
		
		// a <= 0: the point lies before the start of the segment
		if (a > 0) {
			p_x = n - p_x;
			p_y = n_y - p_y;
			
			// The projection measured from the other end. Zero or less means the point lies at or
			// past (x2, y2).
			b_squ = p_x * n + p_y * n_y;
			
			// b_squ <= 0: the point lies past the end of the segment
			if (b_squ > 0) {	
				a = n * n + n_y * n_y;
				// Squared projection length over the squared segment length, then Pythagoras. For
				// (0,0)-(10,0) and point (5,3): 2500/100=25, then 25+9-25=9.
				a = (int) ((long) b_squ * b_squ / a);
				a = p_x * p_x + p_y * p_y - a;
			} else {
				a = p_x * p_x + p_y * p_y;
			}
		} else {
			a = p_x * p_x + p_y * p_y;
		}
		
		// Integer division can leave a small negative remainder, which is clamped to 0. Squares
		// must fit in int, so coordinate differences must stay below about 46340.
		if (a >= 0) {
			return a;
		} else {
			return 0;
		}

	}
	
	public static boolean isNear(int x1, int y1, int x2, int y2, int tolerance) {
		// Strict on both axes: a tolerance of 5 accepts differences up to 4.
		boolean sign1 = Math.abs(x1 - x2) < tolerance;
		boolean sign2 = Math.abs(y1 - y2) < tolerance;
		
		return sign1 && sign2;
	}
}
