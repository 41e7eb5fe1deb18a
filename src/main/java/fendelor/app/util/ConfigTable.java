/*
 * Holds string settings in a Hashtable and reads them back as strings, ints, doubles or booleans.
 * Required getters throw when a key is missing, and the other getters fall back to defaults.
 * Entries come from a ';'-separated list of key=value lines, from a LineReader stream or from put
 * calls. They go out again through toString or writeTo.
 */
package fendelor.app.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import lombok.SneakyThrows;
import fendelor.archive.LineReader;
import fendelor.lang.Messages;

public class ConfigTable extends Hashtable {

	public ConfigTable(int initialCapacity) {
		super(initialCapacity);
	}

	public ConfigTable() {
	}

	public ConfigTable(String s) {

		// Blank pieces are skipped; every other piece must be a key=value line, or putKeyValueLine
		// throws.
		String[] cfgLines = StringUtil.split(s, ';', 999);
		for (int i = 0; i < cfgLines.length; i++) {
			if (cfgLines[i].trim().length() > 0) {
				putKeyValueLine(cfgLines[i]);
			}
		}
	}

	public String getRequiredString(String key) {
		Object v = get(key);
		if (v != null) {
			return v.toString();
		} else {
			throw new RuntimeException(Messages.notFound + " \"" + key + "\" "
					+ Messages.notDefined + "!");

		}
	}

	public String getString(String key) {
		Object v = get(key);
		return v != null ? v.toString() : "";
	}

	public boolean hasKey(String key) {
		return get(key) != null;
	}

	/**
	 * A '#' or "0x" prefix selects base 16: "#ff" gives 255, "0x10" gives 16 and "12" gives 12.
	 */
	private static int parseIntOrHex(final String text) {
		return text.startsWith("#") ? Integer.parseInt(text.substring(1), 16)
				: text.startsWith("0x") ? Integer.parseInt(text.substring(2), 16) : Integer.parseInt(text);
	}

	public int getRequiredInt(String key) {
		String v = getRequiredString(key);
		try {
			return parseIntOrHex(v);
		} catch (Exception e) {
			// Any parse failure, including an empty value, becomes a RuntimeException that names
			// the key.
			throw new RuntimeException(Messages.notFound + " \"" + key + "\" " + Messages.notInteger + "!");
		}
	}

	public int getInt(String key) {
		return getIntOrDefault(key, 0);
	}

	public int getIntOrDefault(String keyName, int defaultValue) {
		int value = defaultValue;
		// A missing key yields "" from getString, so the default is returned; an unparsable value
		// also falls back silently.
		String str = getString(keyName);
		if (str != null && str.length() != 0) {
			try {
				value = parseIntOrHex(str);
			} catch (Exception e) {
			}
		}
		return value;
	}

	public boolean getBoolean(String keyName) {
		boolean value = false;
		String str = getString(keyName);
		if (str != null && str.length() != 0) {
			// Case is ignored: "TRUE" gives true, and any other text gives false.
			value = str.toLowerCase().equals("true");
		}
		return value;
	}

	public double getDoubleOrDefault(String keyName, double defaultValue) {
		double value = defaultValue;
		String str = getString(keyName);
		if (str != null && str.length() != 0) {
			try {
				value = Double.parseDouble(str);
			} catch (Exception e) {
			}
		}
		return value;
	}

	public int getParsedInt(String keyName) throws Exception {
		return StringUtil.parseInt( getRequiredString(keyName) );
	}

	/**
	 * extracts a=b assignment
	 * 
	 * @param s
	 *            assignment in the form key=value
	 */
	public void putKeyValueLine(String s) {
		String[] v = StringUtil.split(s, '=');
		if (v.length == 2) {
			// Only the key is trimmed, so spaces around the value are kept. A line that does not
			// split into exactly two parts, such as one with no '=', is rejected.
			put(v[0].trim(), v[1]);
		} else {
			throw new IllegalArgumentException("MyHashtable.setValueString(\""
					+ s + "\") missing \"=\"?");
		}
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		Enumeration enu = keys();
		while (enu.hasMoreElements()) {
			Object key = enu.nextElement();
			// Each entry is written as "key=value;" in Hashtable enumeration order, which is the
			// shape the String constructor reads.
			sb.append(key + "=" + get(key) + ";");
		}
		return sb.toString();
	}

	public void writeTo(OutputStreamWriter writer) throws IOException {
		String val;
		String key;

		Enumeration enu = keys();
		while (enu.hasMoreElements()) {
			Object o = enu.nextElement();
			key = o.toString();
			val = this.get(o).toString();
			String s = key + "=" + val;
			writer.write(s, 0, s.length());
			// Each key=value line ends with CRLF.
			writer.write("\r\n", 0, 2);
		}
	}

	/**
	 * SneakyThrows lets checked exceptions from the reader escape without a throws clause; keys
	 * already present are overwritten.
	 */
	@SneakyThrows
	public void loadFrom(InputStream itfData) {
		LineReader r = new LineReader(itfData);
		String[] v = r.readKeyValue();
		while (v != null) {
			put(v[0], v[1]);
			v = r.readKeyValue();
		}
	}
}
