package fendelor.map.overlay.style;

/**
 * Several style tables asked in turn: the first one that knows a name wins, and a style to
 * register goes to the first table that takes it. Null tables are skipped.
 */
public class StyleChain implements StyleTable {
	private final StyleTable[] tables;

	public StyleChain(StyleTable[] tables) {
		this.tables = tables;
	}

	public boolean addLineStyle(LineStyle style) {
		for (int i = 0; i < tables.length; i++) {
			if (tables[i] != null && tables[i].addLineStyle(style)) {
				return true;
			}
		}
		return false;
	}

	public boolean addAreaStyle(AreaStyle style) {
		for (int i = 0; i < tables.length; i++) {
			if (tables[i] != null && tables[i].addAreaStyle(style)) {
				return true;
			}
		}
		return false;
	}

	public ColorStyle findStyle(String name) {
		for (int i = 0; i < tables.length; i++) {
			if (tables[i] != null) {
				ColorStyle style = tables[i].findStyle(name);
				if (style != null) {
					return style;
				}
			}
		}
		return null;
	}
}
