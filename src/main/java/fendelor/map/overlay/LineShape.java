/*
 * An overlay object carrying one line style for its points.
 */
package fendelor.map.overlay;

public class LineShape extends OverlayObject {
	public fendelor.map.overlay.style.LineStyle lineStyle;
}
