package fendelor.map.overlay.style;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import fendelor.app.util.ConfigTable;
import fendelor.archive.FileTask;

/**
 * The styles of an overlay, read from a .style.mf property file: for a style name N the keys
 * N.color (line color, "#rrggbb", "0xrrggbb" or decimal), N.width (line width, default 1) and
 * N.fill (fill color; without it the style has no fill). Built without a file it holds no named
 * styles.
 */
public class DefaultStyleSource extends StyleMap {

	public DefaultStyleSource() {
	}

	public DefaultStyleSource(String path) {
		final ConfigTable props = new ConfigTable();
		new FileTask(path) {
			protected void transferData(InputStream in, OutputStream out, Object param) {
				props.loadFrom(in);
			}
		}.execute();
		for (Enumeration e = props.keys(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			int dot = key.lastIndexOf('.');
			if (dot <= 0 || styles.containsKey(key.substring(0, dot))) {
				continue;
			}
			String name = key.substring(0, dot);
			LineStyle line = null;
			AreaStyle area = null;
			if (props.hasKey(name + ".color") || props.hasKey(name + ".width")) {
				line = new LineStyle();
				line.color = props.getIntOrDefault(name + ".color", 0);
				line.width = props.getIntOrDefault(name + ".width", 1);
			}
			if (props.hasKey(name + ".fill")) {
				area = new AreaStyle();
				area.color = props.getIntOrDefault(name + ".fill", 0);
			}
			put(name, line, area);
		}
	}

	/**
	 * The line style named key in the source, or null when the source has none under that name.
	 */
	public static LineStyle lookupStyle(StyleSource source, String key) {
		Style style = (source == null) ? null : source.getStyle(key);
		return (style == null) ? null : style.lineStyle();
	}
}
