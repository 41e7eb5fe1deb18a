package fendelor.map.overlay;

import fendelor.map.overlay.style.AreaStyle;
import fendelor.map.overlay.style.LineStyle;

/**
 * An object with two drawing styles
 */
public abstract class StyledObject extends OverlayObject {
	/**
	 * areaStyle is null when the source asks for no filling.
	 */
	public LineStyle lineStyle;
	public AreaStyle areaStyle;
}
