package fendelor.map.overlay.style;

/**
 * How an overlay area is filled: a 24-bit RGB color.
 */
public class AreaStyle {
	public int color;
}
