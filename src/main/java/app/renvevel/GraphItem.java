/*
 * Wraps an ElevationChart as a display element: notifyValue moves the chart's cursor, and paint
 * draws the item's box and then the chart at a 3-pixel inset.
 */
package app.renvevel;

import javax.microedition.widget.Graphics;

import fendelor.track.ElevationChart;
import fendelor.ui.DisplayElement;

class GraphItem extends DisplayElement {
	ElevationChart chart;
	
	public void notifyValue(float speed) {
		chart.setCursor(speed);
	}
	
	public void paint(int ox, int oy, Graphics g) {
		int x = this.x + ox;
		int y = this.y + oy;
		g.ges8(0xE0FFFFFF);
		g.ghm7(x, y, width, height);
		chart.moveTo(x + 3, y + 3, g);
	}
	
	public int calculateHeight(int key) {
		return -1;
	}
	
}
