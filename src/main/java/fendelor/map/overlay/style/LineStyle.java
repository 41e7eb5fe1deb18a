package fendelor.map.overlay.style;

/**
 * How an overlay line or outline is drawn: a 24-bit RGB color and a width in pixels.
 */
public class LineStyle {
	public int color;
	public int width = 1;
}
