package fendelor.app.util;

/**
 * A dotted version number such as "2.0.0"; missing parts count as 0. Text that is not made of
 * numbers separated by dots throws NumberFormatException, null throws NullPointerException.
 */
public class Version {

	private final int[] parts;

	public Version(String text) {
		String[] s = StringUtil.split(text.trim(), '.');
		parts = new int[s.length];
		for (int i = 0; i < s.length; i++) {
			parts[i] = Integer.parseInt(s[i].trim());
		}
	}

	private int part(int i) {
		return i < parts.length ? parts[i] : 0;
	}

	/** This version comes before other: "1.9.3" is older than "2.0.0", "2.0" is not older than "2.0.0". */
	public boolean isOlderThan(Version other) {
		int n = Math.max(parts.length, other.parts.length);
		for (int i = 0; i < n; i++) {
			if (part(i) != other.part(i)) {
				return part(i) < other.part(i);
			}
		}
		return false;
	}

	/** other has a higher major (first) number than this version. */
	public boolean isMajorUpdate(Version other) {
		return other.part(0) > part(0);
	}

}
