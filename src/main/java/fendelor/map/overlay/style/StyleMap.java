package fendelor.map.overlay.style;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Named styles held in memory. Styles added through addLineStyle/addAreaStyle are kept in the
 * lists of used styles.
 */
public class StyleMap implements StyleSource {
	protected Hashtable styles = new Hashtable();
	public Vector lineStyles = new Vector();
	public Vector areaStyles = new Vector();

	public void put(String name, LineStyle line, AreaStyle area) {
		styles.put(name, new Style(line, area));
	}

	public Style getStyle(String name) {
		return (name == null) ? null : (Style) styles.get(name);
	}

	public boolean addLineStyle(LineStyle style) {
		lineStyles.addElement(style);
		return true;
	}

	public boolean addAreaStyle(AreaStyle style) {
		areaStyles.addElement(style);
		return true;
	}
}
