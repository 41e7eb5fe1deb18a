/*
 * An overlay object holding label text, an integer color, a size and a direction.
 */
package fendelor.map.overlay;

public class TextLabel extends OverlayObject {
	public String text;
	public int color;
	public double size, direction;
}
