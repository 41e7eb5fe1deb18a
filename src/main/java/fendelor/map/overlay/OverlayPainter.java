/*
 * Contract for drawing an overlay object within a given width and height, and for reporting its
 * MapSession.
 */
package fendelor.map.overlay;

import javax.microedition.widget.Graphics;

import app.map.MapSession;

/**
 * Renders an overlay object
 */
public interface OverlayPainter {
	MapSession getLayer();
	void draw(Graphics g, int w, int h);
}
