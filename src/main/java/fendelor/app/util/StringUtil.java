package fendelor.app.util;

/**
 * String, path and byte helpers in the J2ME manner (no regex, no String.split).
 * <p>
 * An instance is also a small template resolver: subclasses answer {@link #translate(String)}
 * for the keys they know, and {@link #getParam(String)} gives the translated text, or the text
 * itself when no translation is known.
 * <p>
 * Byte data (licence blobs, content ids, device keys) is written as two hex digits per byte, upper
 * case, and read back case-insensitively.
 */
public class StringUtil {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	public StringUtil() {
	}

	// --------------------------------------------------------------------------------------------
	// template resolver

	/** The text for key, or null when this table does not know it. */
	public String translate(String key) {
		return null;
	}

	/** The translation of text if there is one, else text unchanged. */
	public String getParam(String text) {
		if (text == null) {
			return null;
		}
		String ret = translate(text);
		return ret != null ? ret : text;
	}

	// --------------------------------------------------------------------------------------------
	// splitting

	/** Splits s at every sep; "a;;b" gives {"a", "", "b"}, "" gives {""}. */
	public static String[] split(String s, int sep) {
		return split(s, sep, -1);
	}

	/**
	 * Splits s at sep into at most maxParts parts, the last part keeping the rest of s with its
	 * separators. maxParts of 0 or less means no limit.
	 */
	public static String[] split(String s, int sep, int maxParts) {
		int n = 1;
		for (int i = s.indexOf(sep); i >= 0 && (maxParts <= 0 || n < maxParts); i = s.indexOf(sep, i + 1)) {
			n++;
		}
		String[] parts = new String[n];
		split(s, sep, parts);
		return parts;
	}

	/**
	 * Splits s at sep into the given array (at most parts.length parts, the last keeping the rest)
	 * and returns the index of the last part filled, i.e. the part count minus one.
	 */
	public static int split(String s, int sep, String[] parts) {
		int n = 0;
		int start = 0;
		while (n < parts.length - 1) {
			int i = s.indexOf(sep, start);
			if (i < 0) {
				break;
			}
			parts[n++] = s.substring(start, i);
			start = i + 1;
		}
		parts[n] = s.substring(start);
		return n;
	}

	// --------------------------------------------------------------------------------------------
	// text

	/** Replaces the '@' marks of pattern one by one with args; marks beyond args stay. */
	public static String format(String pattern, String[] args) {
		StringBuffer sb = new StringBuffer();
		int arg = 0;
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (c == '@' && args != null && arg < args.length) {
				sb.append(args[arg++]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/** value rounded to the given number of decimals, with a '.' whatever the locale: 12.345,1 gives "12.3". */
	public static String format(double value, int decimals) {
		long factor = 1;
		for (int i = 0; i < decimals; i++) {
			factor *= 10;
		}
		boolean negative = value < 0;
		long scaled = Math.round(Math.abs(value) * factor);
		StringBuffer sb = new StringBuffer();
		if (negative && scaled != 0) {
			sb.append('-');
		}
		sb.append(scaled / factor);
		if (decimals > 0) {
			sb.append('.').append(padNumber((int) (scaled % factor), decimals));
		}
		return sb.toString();
	}

	/** A duration in seconds as "m:ss", or "h:mm:ss" from one hour on: 3725 gives "1:02:05". */
	public static String formatDuration(double seconds) {
		long total = Math.round(seconds);
		long h = total / 3600;
		long m = (total / 60) % 60;
		long s = total % 60;
		String ms = (h > 0 ? padNumber((int) m, 2) : String.valueOf(m)) + ":" + padNumber((int) s, 2);
		return h > 0 ? h + ":" + ms : ms;
	}

	/** Hex dump, 16 bytes a line separated by spaces. */
	public static String formatBytes(byte[] data) {
		if (data == null) {
			return "null";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			if (i > 0) {
				sb.append(i % 16 == 0 ? "\n\r" : " ");
			}
			sb.append(HEX[(data[i] >> 4) & 0xF]).append(HEX[data[i] & 0xF]);
		}
		return sb.toString();
	}

	/** value in decimal, with leading zeros up to width digits: (7, 2) gives "07". */
	public static String padNumber(int value, int width) {
		return pad(String.valueOf(value), width, true, "0");
	}

	/**
	 * Fills s up to width characters with padChars (repeated as needed), in front when left is
	 * true, else behind. A longer s is returned unchanged.
	 */
	public static String pad(String s, int width, boolean left, String padChars) {
		int missing = width - s.length();
		if (missing <= 0 || padChars.length() == 0) {
			return s;
		}
		StringBuffer fill = new StringBuffer();
		while (fill.length() < missing) {
			fill.append(padChars);
		}
		fill.setLength(missing);
		return left ? fill + s : s + fill;
	}

	/** Replaces every c in s with replacement. */
	public static String replace(String s, char c, String replacement) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (ch == c) {
				sb.append(replacement);
			} else {
				sb.append(ch);
			}
		}
		return sb.toString();
	}

	/** Drops one pair of enclosing double quotes; other text is returned as it is. */
	public static String unquote(String s) {
		// Also strips the brackets around the coordinates of a track point line, "(8.5,47.3)".
		if (s != null && s.length() >= 2 && (s.charAt(0) == '"' && s.charAt(s.length() - 1) == '"'
				|| s.charAt(0) == '(' && s.charAt(s.length() - 1) == ')')) {
			return s.substring(1, s.length() - 1);
		}
		return s;
	}

	/**
	 * Replaces each character that may not stand in a file name with '_'; the path separator '/'
	 * and the scheme's ':' are kept, so a path stays a path (MapPreloader sanitizes a map folder).
	 */
	public static String sanitize(String s) {
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			sb.append("\\*?\"<>|".indexOf(c) >= 0 || c < ' ' ? '_' : c);
		}
		return sb.toString();
	}

	/** A file name made from a display name: sanitized, without blanks and path separators. */
	public static String toFileName(String name) {
		return replace(replace(replace(sanitize(name.trim()), ' ', "_"), '/', "_"), ':', "_");
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** a and b joined by sep; an empty or null side is left out together with sep. */
	public static String join(String a, String b, String sep) {
		if (isEmpty(a)) {
			return b == null ? "" : b;
		}
		if (isEmpty(b)) {
			return a;
		}
		return a + sep + b;
	}

	/** The elements of a followed by those of b; a null array counts as empty. */
	public static String[] appendAll(String[] a, String[] b) {
		if (a == null) {
			a = new String[0];
		}
		if (b == null) {
			b = new String[0];
		}
		String[] result = new String[a.length + b.length];
		System.arraycopy(a, 0, result, 0, a.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}

	/** Same length and equal elements (null equal to null); two null arrays are equal. */
	public static boolean arraysEqual(String[] a, String[] b) {
		if (a == null || b == null) {
			return a == b;
		}
		if (a.length != b.length) {
			return false;
		}
		for (int i = 0; i < a.length; i++) {
			if (a[i] == null ? b[i] != null : !a[i].equals(b[i])) {
				return false;
			}
		}
		return true;
	}

	/** Percent-encodes every character but letters, digits and "-_.~" (ISO-8859-1 bytes). */
	public static String urlEncode(String s) {
		return percentEncode(s, "-_.~");
	}

	/** Percent-encodes the bytes (such as UTF-8 text) but letters, digits and "-_.~". */
	public static String urlEncode(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			char c = (char) (b[i] & 0xFF);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-_.~".indexOf(c) >= 0) {
				sb.append(c);
			} else {
				sb.append('%').append(HEX[(c >> 4) & 0xF]).append(HEX[c & 0xF]);
			}
		}
		return sb.toString();
	}

	/** A key made safe for use in a URL path: like urlEncode, but '/' and the scheme's ':' are kept. */
	public static String encodeKey(String key) {
		return percentEncode(key, "-_.~/:");
	}

	private static String percentEncode(String s, String keep) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || keep.indexOf(c) >= 0) {
				sb.append(c);
			} else {
				sb.append('%').append(HEX[(c >> 4) & 0xF]).append(HEX[c & 0xF]);
			}
		}
		return sb.toString();
	}

	// --------------------------------------------------------------------------------------------
	// numbers, hex and bytes

	public static int parseInt(String s) {
		return Integer.parseInt(s.trim());
	}

	/** A hex number such as a chunk length ("1a2f", extensions after ';' ignored) or "AARRGGBB". */
	public static int parseHex(String s) {
		s = s.trim();
		int i = s.indexOf(';');
		if (i >= 0) {
			s = s.substring(0, i).trim();
		}
		return (int) Long.parseLong(s, 16);
	}

	/** Two hex digits per byte; blanks are skipped. An odd digit count throws. */
	public static byte[] hexToBytes(String s) {
		s = replace(s.trim(), ' ', "");
		if (s.length() % 2 != 0) {
			throw new IllegalArgumentException("odd hex length: " + s);
		}
		byte[] result = new byte[s.length() / 2];
		for (int i = 0; i < result.length; i++) {
			int hi = Character.digit(s.charAt(2 * i), 16);
			int lo = Character.digit(s.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				throw new IllegalArgumentException("not hex: " + s);
			}
			result[i] = (byte) ((hi << 4) | lo);
		}
		return result;
	}

	/** Two upper-case hex digits per byte; null gives "null". */
	public static String toHex(byte[] data) {
		if (data == null) {
			return "null";
		}
		StringBuffer sb = new StringBuffer(data.length * 2);
		for (int i = 0; i < data.length; i++) {
			sb.append(HEX[(data[i] >> 4) & 0xF]).append(HEX[data[i] & 0xF]);
		}
		return sb.toString();
	}

	/** The characters of s as bytes, one byte each (ISO-8859-1). */
	public static byte[] toBytes(String s) {
		byte[] result = new byte[s.length()];
		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) s.charAt(i);
		}
		return result;
	}

	/** The first len bytes of a and b are equal; false when either is shorter. */
	public static boolean prefixEquals(byte[] a, byte[] b, int len) {
		return a != null && b != null && regionEquals(a, 0, b, 0, len);
	}

	/** len bytes of a from aOff equal len bytes of b from bOff; false when a range runs out. */
	public static boolean regionEquals(byte[] a, int aOff, byte[] b, int bOff, int len) {
		if (aOff < 0 || bOff < 0 || aOff + len > a.length || bOff + len > b.length) {
			return false;
		}
		for (int i = 0; i < len; i++) {
			if (a[aOff + i] != b[bOff + i]) {
				return false;
			}
		}
		return true;
	}

	// --------------------------------------------------------------------------------------------
	// paths ('/' separated, URLs or plain paths)

	/** dir and name with exactly one '/' between them: "a" + "/b" and "a/" + "b" give "a/b". */
	public static String joinPath(String dir, String name) {
		if (name.startsWith("/")) {
			name = name.substring(1);
		}
		return withTrailingSlash(dir) + name;
	}

	/** path ending in '/' ("" stays ""). */
	public static String withTrailingSlash(String path) {
		return path.length() == 0 || path.endsWith("/") ? path : path + "/";
	}

	/** The directory part of path up to and with its last '/': "a/b/c.txt" gives "a/b/", "c" gives "". */
	public static String getDirectory(String path) {
		return path.substring(0, path.lastIndexOf('/') + 1);
	}

	/** path as a folder's file name, ending in '/' as FileConnection lists folders: "a/b" gives "a/b/". */
	public static String getFileName(String path) {
		return withTrailingSlash(path);
	}

	/** A path for comparing: backslashes made '/' and a "file:" scheme with its slashes cut to one '/'. */
	public static String normalizePath(String path) {
		path = path.replace('\\', '/');
		if (path.startsWith("file:")) {
			int i = "file:".length();
			while (i < path.length() && path.charAt(i) == '/') {
				i++;
			}
			path = "/" + path.substring(i);
		}
		return path;
	}

	/** A base URL: backslashes made '/', ending in '/'. */
	public static String normalizeUrl(String url) {
		return withTrailingSlash(url.replace('\\', '/'));
	}
}
