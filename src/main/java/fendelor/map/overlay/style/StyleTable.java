package fendelor.map.overlay.style;

/**
 * A table of named styles that also registers the styles an overlay uses. The add methods
 * answer whether this table took the style.
 */
public interface StyleTable {
	boolean addLineStyle(LineStyle style);
	boolean addAreaStyle(AreaStyle style);
	ColorStyle findStyle(String name);
}
