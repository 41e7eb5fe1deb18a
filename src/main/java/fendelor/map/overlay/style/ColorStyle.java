package fendelor.map.overlay.style;

/**
 * A named drawing style: its line part and its fill part, either of which may be null.
 */
public interface ColorStyle {
	LineStyle lineStyle();
	AreaStyle areaStyle();
}
