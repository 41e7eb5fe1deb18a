package fendelor.coord;

import onyx.util.ArrayOps;
import fendelor.app.util.StringUtil;

/**
 * Reference Position - consists of triplet of reference points (3 points / lines forming triangle)
 */
public class ReferenceSection {
	
	public int zone = 0;
	public Point[] points = new Point[3];
	
	private double skew;
	private double scale; 
	private double baseDistance;
	private double horizontalScale;
	private double verticalScale;
	private double orthoFactor;
	
	
/** Constructor:
	Parse section from comma-separated values (12): pixelx,pixely,latitude,longitude,..(x3) */
	public ReferenceSection(String data) throws Exception {
		
		String[] parts = StringUtil.split(data,',','c');
		// Exactly 12 fields are required, four for each of the three points.
		if (parts.length != 12) {
			throw new Exception("Invalid ReferenceSection \""+data+"\"");
			}
		
		for(int t=0; t<3; t++) {
			// Point t uses fields 4t to 4t+3, so t=2 reads fields 8 to 11.
			int px = Integer.parseInt(parts[t*4+0].trim());
			int py = Integer.parseInt(parts[t*4+1].trim());		
			double la = Double.valueOf(parts[t*4+2].trim()).doubleValue();
			double lo = Double.valueOf(parts[t*4+3].trim()).doubleValue();
			float al = 0.0f;
			points[t] = new Point(px,py,new GeoPoint(la,lo,al));
			}
		
		// computeScales must run before computeSkew, because skew divides by scale,
		// horizontalScale and verticalScale.
		zone = points[0].projected.depth;
		computeScales();
		computeSkew();
		}

/** Constructor
	Make section from three points */
	public ReferenceSection(int[] px, int[] py, GeoPoint[] cd) {
		for(int t=0; t<3; t++) {
			points[t] = new Point(px[t],py[t],cd[t]);
			}
		computeScales();
		computeSkew();
		}
	
/** Compute skew - */
	private void computeSkew() {
		int dx = (points[2].x-points[1].x);
		int dy = (points[2].y-points[1].y);
		
		double map_xdel = dx / (scale*horizontalScale);
		double map_ydel = dy / (scale*verticalScale);
		
		double temp1 = points[2].projected.posY-points[1].projected.posY;
		double temp2 = points[2].projected.posX-points[1].projected.posX;
		skew = (temp2*map_xdel-temp1*map_ydel) / (map_ydel*map_ydel + map_xdel*map_xdel);
		
		orthoFactor = Math.sqrt(1.0 - skew * skew);
		}

/** Convert point to pixel */
	public int[] toPixel(GeoPoint pt, int[] vl) {
		if (vl == null) { vl = new int[2]; }
		
		// Baseline distance from first x,y value (0=ORIGIN)
		double bd = baseDistance;
		// Distance from point to first registration point
		double rb = points[0].coord.distanceTo(pt);
		// Distance from point to second registration point
		double rc = points[1].coord.distanceTo(pt);
		// Cosine of angle A
		double cla = (rb*rb+bd*bd-rc*rc)/(2*bd*rb);
		// Both offsets use absolute values, so vl[0] is never less than points[0].x.
		vl[0] = (int) (Math.abs(rb*cla)*scale*horizontalScale);
		vl[1] = (int) (Math.abs(Math.sin(ArrayOps.acos(cla))*rb)*scale*verticalScale);
		
		vl[0] += points[0].x;
		vl[1] += points[0].y;
		return vl;
		}

/** Compute scales from the reference points */	
	private void computeScales() {
		double rb = points[0].coord.distanceTo(points[2].coord);
		double bd = points[0].distanceTo(points[1]);
		double bp = points[0].distanceTo(points[2]);
		double pc = points[1].distanceTo(points[2]);
		double ab = points[0].coord.distanceTo(points[1].coord);
		double bc = points[1].coord.distanceTo(points[2].coord);
		// Law of cosines for the angle at the first point of the geographic triangle.
		double cca = (rb*rb+ab*ab-bc*bc)/(2.0*rb*ab); // Cosine of angle A
		
		baseDistance = ab;
		// Pixels per geographic unit along the edge from point 0 to point 2.
		scale = bp/rb;
		// The vertical and horizontal factors make the pixel spans p1-p2 and p0-p1 come out
		// exactly at the reference points.
		verticalScale = pc/((Math.abs(Math.sin(ArrayOps.acos(cca))*rb))*scale);
		horizontalScale = bd/(Math.abs(rb*cca)*scale);
		}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(points[0].toString());
		sb.append(", ");
		sb.append(points[1].toString());
		sb.append(", ");
		sb.append(points[2].toString());
		return sb.toString();
		}
	
}
