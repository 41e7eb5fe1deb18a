package fendelor.app.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Table of parameters read from and written to a semicolon separated list of
 * key=value pairs.
 */
public class ParamString extends ConfigTable {

	public ParamString() {
	}

	/**
	 * @param param -
	 *                String with parameters in the format
	 *                a=1;b=c;z=y2q4;wp=a83h;
	 */
	public ParamString(String param) {
		parseIntOrHex(param);
	}

	/**
	 * Parse the parameter string into the receiver.
	 */
	public void parseIntOrHex(String string) {
		parseInto(this, string);
	}

	/**
	 * Return currentMap as semicolon separated List of key=value Pairs.
	 */
	@Override
	public String toString() {
		return toQueryString(this);
	}

	/**
	 * Parse parameter string into the provided hashtable.
	 */
	public static void parseInto(Hashtable params, String param2) {
		// A null table or string leaves the table untouched; otherwise the table is cleared first.
		// A part that splits into a single piece is stored with an empty value, and a later equal
		// key replaces an earlier one.
		if (params == null)
			return;
		if (param2 == null) {
			return;
		}

		params.clear();
		String[] paramsOtter = StringUtil.split(param2, ';', -1);
		for (int i = 0; i < paramsOtter.length; i++) {
			String[] kv = StringUtil.split(paramsOtter[i], '=');
			if (kv.length > 0) {
				if (kv.length < 2) {
					params.put(kv[0], "");
				} else {
					params.put(kv[0], kv[1]);
				}
			}
		}
	}

	/**
	 * Construct parameter string from provided hashtable.
	 */
	public static String toQueryString(Hashtable props) {
		// Pair order follows the table's key enumeration, not insertion order. Every pair, the
		// last included, ends with ";", and keys and values must be Strings.
		Enumeration e = props.keys();
		StringBuffer map = new StringBuffer();
		String key;
		while (e.hasMoreElements()) {
			key = (String) e.nextElement();
			map.append(key);
			map.append("=");
			map.append((String) props.get(key));
			map.append(";");
		}
		return map.toString();
	}

}
