/*
 * Horizontal scroller for an ElevationChart, which is built lazily on the first draw where the
 * route has points, speed data, and a start and end. Every input path moves the chart's
 * scrollOffset and keeps it within 0 and track.width - width. Coordinate callbacks scroll by the
 * drag distance, taps in the top strip step by half the width, and key codes map through
 * ges8(keyCode) to actions 2 and 5. A position set before that first draw selects the matching
 * point in the chart.
 */
package fendelor.track;

import javax.microedition.widget.Graphics;
import javax.microedition.widget.Image;
import javax.microedition.widget.wdf;
import fendelor.coord.GeoPoint;
import fendelor.ui.AppController;
import fendelor.app.util.IconLoader;

class MoveHandle extends wdf {
	ElevationChart track;
	int width;
	int lastX;
	int lastY;
	Track route;
	GeoPoint position;
	/**
	 * icon is declared before iconSize, so field initialization loads the icon before its height
	 * is read.
	 */
	Image icon = IconLoader.loadIconForced("move.png");
	int iconSize = icon.getHeight();
	int halfHeight;
	
	public MoveHandle(Track route, int width, int height) {
		super(null);
		this.width = width;
		this.halfHeight = height / 2;
		// The height reserves iconSize + 8 pixels at the top for the arrow icons; the chart is
		// placed below them at y = iconSize + 8.
		ges8(this.width, this.halfHeight + this.iconSize + 8);
		this.route = route;
	}

	@Override
	protected void ilgi(int x, int y) {
		this.lastX = x;
		this.lastY = y;
	}

	@Override
	protected void y82u(int x, int y) {
		if (lastX != -1 && track != null) {
			// Dragging left scrolls forward: with lastX 100 and x 80, the offset grows by 20.
			int dx = lastX - x;
			int maxX = track.width - width;
			track.scrollOffset += dx;
			if (track.scrollOffset < 0) {
				track.scrollOffset = 0;
			}
			if (track.scrollOffset >= maxX) {
				track.scrollOffset = maxX;
			}
			ilgi();
		}
		lastX = x;
		lastY = y;
	}

	@Override
	protected void ghm7(int x, int y) {
		if (track != null) {
			int maxX = track.width - width;
			int del = width - 8;
			// Only taps within the top iconSize * 2 pixels step the chart. With width 240 and
			// iconSize 16, del is 232, so an x above 216 steps forward unless the chart is already
			// at its end.
			if (y < iconSize * 2) {
				// 2 scrolls the chart back, 5 scrolls it forward
				if (track.scrollOffset == maxX) {
					applyAction(2);
				} else if (x > del - iconSize) {
					applyAction(5);
				} else {
					applyAction(2);
				}
			}
		}
	}

	@Override
	protected void ilgi(int keyCode) {
		int action = ges8(keyCode);
		applyAction(action);
	}

	protected void applyAction(int action) {
		if (track != null) {
			// Example: width 240 and chart width 600 give maxX 360 and step 120, so action 5 moves
			// the offset 0, 120, 240, 360 and then stays at 360 through the clamp.
			int step = width / 2;
			int maxX = track.width - width;
			switch (action) {
				case 5:
					if (maxX > 0 && track.scrollOffset <= maxX) {
						track.scrollOffset += step;
						if (track.scrollOffset >= maxX) {
							track.scrollOffset = maxX;
						}
					}
					break;
				case 2:
					if (maxX > 0 && track.scrollOffset > 0) {
						track.scrollOffset -= step;
						if (track.scrollOffset < 0) {
							track.scrollOffset = 0;
						}
					}
					break;
			}
			ilgi();
		}
	}

	@Override
	protected void ges8(Graphics g, int width, int height) {
		g.ges8(0xFFFFFF);
		g.ghm7(0, 0, width, height);
		if (this.width != width) {
			this.width = width;
		}
		// route is set to null once the chart is built, so the chart is created only once; if the
		// conditions never hold, no chart is drawn.
		if (track == null && route != null && route.getSize() > 0 && 
				route.hasSpeedData() && route.hasStartAndEnd()) {
			this.track = new ElevationChart(route, 0, iconSize + 8, -1, halfHeight - AppController.fontRegularFace.ilgi() * 2 - 3, this.width - 8, null);
			if (this.position != null) {
				int[] is = this.route.stats.getPointStats(this.position);
				if (is != null) {
					track.setSelection(is[0], TrackStats.ascentAbove(this.route.recorder.routePoints, is[0]), is[1]);
					track.updateLabels(this.route);
					track.updateOffset(this.width);
				} else {
					this.track.setCursor(0f);
				}
			} else {
				this.track.setCursor(0f);
			}
			this.route = null;
		}
		if (track != null) {
			int maxX = track.width - width;
			// arrows at the ends of the chart that can still be scrolled
			if (track.scrollOffset == 0) {
				g.ges8(icon, 0, 0, iconSize, iconSize, 6, this.width - iconSize, 4, 20);
			} else if (track.scrollOffset == maxX) {
				g.ges8(icon, 0, 0, iconSize, iconSize, 5, 0, 4, 20);
			} else {
				g.ges8(icon, 0, 0, iconSize, iconSize, 6, this.width - iconSize, 4, 20);
				g.ges8(icon, 0, 0, iconSize, iconSize, 5, 0, 4, 20);
			}
			track.drawChart(g);
		}
	}
}
