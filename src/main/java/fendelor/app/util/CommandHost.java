package fendelor.app.util;

import java.io.InputStream;
import java.util.Hashtable;

import fendelor.archive.LineReader;

/**
 * An INI file read into sections: "[Name]" starts the section Name, "key=value" lines below it
 * fill it (key and value trimmed). Blank lines and lines starting with ';' or '#' are skipped, as
 * are entries before the first section. A repeated section name continues the earlier section.
 */
public class CommandHost {

	private final Hashtable sections = new Hashtable();

	/** Reads the file at once. */
	public CommandHost(String fileName) {
		new StreamHandler(this, fileName).execute();
	}

	void lineHandler(InputStream in) {
		LineReader reader = new LineReader(in);
		PropertyBag current = null;
		for (String line; (line = reader.readLine()) != null; ) {
			line = line.trim();
			if (line.length() == 0 || line.charAt(0) == ';' || line.charAt(0) == '#') {
				continue;
			}
			if (line.charAt(0) == '[' && line.endsWith("]")) {
				String name = line.substring(1, line.length() - 1).trim();
				current = getSection(name);
				if (current == null) {
					current = new PropertyBag(name);
					sections.put(name, current);
				}
			} else if (current != null) {
				int i = line.indexOf('=');
				if (i > 0) {
					current.values.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
				}
			}
		}
	}

	/** The section of that name, null if the file has none. */
	public PropertyBag getSection(String name) {
		return (PropertyBag) sections.get(name);
	}
}
