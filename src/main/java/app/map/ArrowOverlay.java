/*
 * Builds an arrow outline from integer coordinates, rotates it about the origin into a reusable
 * buffer and draws it at a screen position. The constructor fixes the outline once and allocates
 * the buffer. drawRotated turns the heading into radians, rotates through the shared
 * MapSymbols.settings and passes the result to drawArrow. drawArrow reads eight floats, so the
 * input must hold at least three points.
 */
package app.map;

import javax.microedition.widget.Graphics;

import fendelor.ui.GraphicsHelper;
import fendelor.ui.PathBuilder;

public class ArrowOverlay {

	/**
	 * Shifted input points followed by one extra point; these are never changed after
	 * construction.
	 */
	private float[] outline;

	/**
	 * Rotated copy of outline, overwritten on each drawRotated call.
	 */
	private float[] transformed;

	ArrowOverlay(int[] coords) {
		int x1 = coords[0];
		outline = new float[coords.length + 2];
		float sumY = 0.0F;
		float sumX = 0.0F;
		for (int i = 0; i < coords.length; i += 2) {
			// Every x is offset by the first x, so coords {10,0,20,5,...} yield outline x values
			// 20 and 30.
			outline[i + 0] = coords[i + 0] + x1;
			outline[i + 1] = coords[i + 1];
			sumX += outline[i + 0];
			sumY += outline[i + 1];
		}
		// The divisor counts the extra slot too: with three input points outline.length is 8, so
		// the sum is divided by 4.
		float centroidX = sumX * 2 / outline.length;
		float centroidY = sumY * 2 / outline.length;
		// Extra point halfway between the first point and the centroid
		outline[outline.length - 2] = (centroidX + outline[0]) / 2;
		outline[outline.length - 1] = (centroidY + outline[1]) / 2;
		transformed = new float[outline.length];
	}

	public int getOriginX() {
		// Because of the shift in the constructor this is twice coords[0], for example 20 when
		// coords[0] is 10.
		return (int) outline[0];
	}

	private static void drawArrow(Graphics gc, int offsetX,
			int offsetY, float[] pts) {
		int DX = offsetX;
		int DY = offsetY;
		PathBuilder path = new PathBuilder();
		// The path visits point 0, point 1, the extra point at indices 6–7 and then point 2, so
		// the extra point lies between the two side points.
		path.moveToClipped((int) pts[0] + DX, (int) pts[1] + DY);
		path.lineTo((int) pts[2] + DX, (int) pts[3] + DY);
		path.lineTo((int) pts[6] + DX, (int) pts[7] + DY);
		path.lineTo((int) pts[4] + DX, (int) pts[5] + DY);
		path.close();
		gc.ges8(MapSymbols.shadowColor);
		int _width = (int) (MapSymbols.arrowHeight * MapSymbols.pointerScale);
		// Fill and wide stroke in the shadow colour come first, so the thin pointer stroke painted
		// last stays on top.
		path.fill(gc);
		GraphicsHelper.setPenSize(gc, _width);
		path.draw(gc);
		gc.ges8(MapSymbols.pointerColor);
		GraphicsHelper.setPenSize(gc, 2);
		path.draw(gc);
	}

	public void drawRotated(Graphics gc, int x,
			int y, double angle) {
		int oldAlpha = gc.h1xp();
		// Adds 270 degrees before wrapping, so a heading of 90 becomes 0 radians.
		double finalAngle = angle + 270.0;
		finalAngle %= 360.0;
		finalAngle = Math.toRadians(finalAngle);
		MapSymbols.settings.setRotateAbout((float) finalAngle, 0.0F, 0.0F);
		MapSymbols.settings.transform(outline, 0, transformed,
				0, transformed.length / 2);
		drawArrow(gc, x, y, transformed);
		// Hands back the value read before drawing, undoing the ges8 colour changes that drawArrow
		// made.
		gc.ges8(oldAlpha);
	}
}
