package fendelor.map.overlay.style;

/**
 * A style table read from a style file (or built in); getStyle answers null for an unknown name.
 */
public interface StyleSource extends StyleTable {
	Style getStyle(String name);

	default ColorStyle findStyle(String name) {
		return getStyle(name);
	}
}
