/*
 * Paints overlay objects into a tile in three steps. draw first calls prepare once, which samples
 * three pixel positions from the session and stores the inverse of their coordinate slope in the
 * fields. Each object not yet painted then goes to paint. paint turns its points into pixels with
 * toPixel and branches on the shape type. prepare must succeed before any toPixel call, because
 * toPixel reads the origin and matrix that prepare leaves in the fields.
 */
package fendelor.map.overlay.render;

import javax.microedition.widget.Graphics;

import app.map.MapSession;
import fendelor.coord.GeoPoint;
import fendelor.map.overlay.CellBucket;
import fendelor.map.overlay.LineShape;
import fendelor.map.overlay.OverlayObject;
import fendelor.map.overlay.PathPoint;
import fendelor.map.overlay.PolygonShape;
import fendelor.map.overlay.RectShape;
import fendelor.map.overlay.StyledObject;
import fendelor.map.overlay.SymbolShape;
import fendelor.map.overlay.TextLabel;
import fendelor.map.overlay.style.AreaStyle;
import fendelor.map.overlay.style.LineStyle;

/**
 * Paints the overlay objects of the given cell buckets into a tile image. Map pixel positions are
 * shifted by (offX, offY) into the image. Coordinates are turned into pixels by the linear map
 * that the session's toCoordinate2 gives around the tile. An object found in several buckets is
 * painted once per call.
 */
public class MapPainter {

	/**
	 * Pixel distance between the three sample points; the per-pixel slope is the coordinate change
	 * over this span divided by it.
	 */
	private static final int SPAN = 256;

	// Pixel origin and inverse of the pixel-to-coordinate matrix of the current call
	private double x0, y0, lon0, lat0;
	private double a, b, c, d;

	public void draw(Graphics g, MapSession session, int offX, int offY, CellBucket[] cells) {
		if (cells == null || session == null) {
			return;
		}
		// The tile's top-left corner in map pixels is the origin. Nothing is painted if a sample
		// has no coordinate or the samples give no inverse.
		if (!prepare(session, -offX, -offY)) {
			return;
		}
		java.util.Hashtable painted = new java.util.Hashtable();
		for (int i = 0; i < cells.length; i++) {
			if (cells[i] == null) {
				continue;
			}
			for (int j = 0; j < cells[i].items.size; j++) {
				OverlayObject obj = (OverlayObject) cells[i].items.get(j);
				// Hashtable.put returns the earlier value for an equal key, so a repeated object
				// is skipped.
				if (obj == null || obj.points == null || painted.put(obj, obj) != null) {
					continue;
				}
				paint(g, obj, offX, offY);
			}
		}
	}

	private boolean prepare(MapSession session, int px, int py) {
		GeoPoint p0 = session.toCoordinate2(px, py);
		GeoPoint p1 = session.toCoordinate2(px + SPAN, py);
		GeoPoint p2 = session.toCoordinate2(px, py + SPAN);
		if (p0 == null || p1 == null || p2 == null) {
			return false;
		}
		x0 = px;
		y0 = py;
		lon0 = p0.getLongitude();
		lat0 = p0.getLatitude();
		// coordinate delta = M * pixel delta, M = [[m00 m01][m10 m11]] per pixel
		double m00 = (p1.getLongitude() - lon0) / SPAN, m01 = (p2.getLongitude() - lon0) / SPAN;
		double m10 = (p1.getLatitude() - lat0) / SPAN, m11 = (p2.getLatitude() - lat0) / SPAN;
		// A zero determinant means the sampled coordinates do not span an area, so pixels cannot
		// be recovered from coordinates.
		double det = m00 * m11 - m01 * m10;
		if (det == 0) {
			return false;
		}
		// The 2x2 inverse is [[m11, -m01], [-m10, m00]] / det. With m00 = 0.001, m11 = -0.001 and
		// the rest 0, det = -1e-6, a = 1000 and d = -1000, so latitude growing moves the pixel up.
		a = m11 / det;
		b = -m01 / det;
		c = -m10 / det;
		d = m00 / det;
		return true;
	}

	private int[] toPixel(PathPoint p, int offX, int offY) {
		double dLon = p.coord.getLongitude() - lon0;
		double dLat = p.coord.getLatitude() - lat0;
		// x0 is -offX, so a point at p0's coordinate lands at image pixel (0, 0).
		int x = (int) Math.round(x0 + a * dLon + b * dLat) + offX;
		int y = (int) Math.round(y0 + c * dLon + d * dLat) + offY;
		// Each point keeps its latest pixel position.
		p.pixelPos = new int[] { x, y };
		return p.pixelPos;
	}

	private void paint(Graphics g, OverlayObject obj, int offX, int offY) {
		int n = obj.points.length;
		int[] xs = new int[n];
		int[] ys = new int[n];
		for (int i = 0; i < n; i++) {
			int[] p = toPixel(obj.points[i], offX, offY);
			xs[i] = p[0];
			ys[i] = p[1];
		}
		if (obj instanceof LineShape) {
			drawPath(g, ((LineShape) obj).lineStyle, xs, ys, n, false);
		} else if (obj instanceof PolygonShape) {
			StyledObject so = (StyledObject) obj;
			fillPolygon(g, so.areaStyle, xs, ys, n);
			drawPath(g, so.lineStyle, xs, ys, n, true);
		} else if (obj instanceof RectShape || obj instanceof SymbolShape) {
			StyledObject so = (StyledObject) obj;
			int w = (obj instanceof RectShape) ? ((RectShape) obj).width : ((SymbolShape) obj).width;
			int h = (obj instanceof RectShape) ? ((RectShape) obj).height : ((SymbolShape) obj).height;
			// Centers the box on the first point: w = 10 at xs[0] = 50 gives x = 45.
			int x = xs[0] - w / 2, y = ys[0] - h / 2;
			if (so.areaStyle != null) {
				g.setColor(so.areaStyle.color);
				g.fillRect(x, y, w, h);
			}
			setLine(g, so.lineStyle);
			g.drawRect(x, y, w, h);
			g.ilgi.setStrokeWidth(0);
		} else if (obj instanceof TextLabel) {
			TextLabel t = (TextLabel) obj;
			g.setColor(t.color);
			g.ges8(t.text != null ? t.text : t.label, xs[0], ys[0], Graphics.LEFT | Graphics.BASELINE);
			// Returns early so the text is not drawn a second time by the label step below.
			return;
		}
		if (obj.label != null && n > 0) {
			g.setColor(0);
			g.ges8(obj.label, xs[0], ys[0], Graphics.LEFT | Graphics.BOTTOM);
		}
	}

	private void setLine(Graphics g, LineStyle style) {
		g.setColor(style != null ? style.color : 0);
		g.ilgi.setStrokeWidth(style != null ? style.width : 1);
	}

	private void drawPath(Graphics g, LineStyle style, int[] xs, int[] ys, int n, boolean closed) {
		setLine(g, style);
		for (int i = 1; i < n; i++) {
			g.drawLine(xs[i - 1], ys[i - 1], xs[i], ys[i]);
		}
		// The closing edge is drawn only with three or more points, because with two it would
		// repeat the single segment.
		if (closed && n > 2) {
			g.drawLine(xs[n - 1], ys[n - 1], xs[0], ys[0]);
		}
		g.ilgi.setStrokeWidth(0);
	}

	// A fan of triangles from the first point: exact for convex areas.
	private void fillPolygon(Graphics g, AreaStyle style, int[] xs, int[] ys, int n) {
		if (style == null) {
			return;
		}
		g.setColor(style.color);
		// Fan triangles share point 0: n = 4 gives (0,1,2) and (0,2,3), and fewer than three
		// points fill nothing.
		for (int i = 2; i < n; i++) {
			g.fillTriangle(xs[0], ys[0], xs[i - 1], ys[i - 1], xs[i], ys[i]);
		}
	}
}
