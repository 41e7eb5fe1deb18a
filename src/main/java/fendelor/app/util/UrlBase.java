package fendelor.app.util;

/**
 * Holds a normalized base url and returns paths relative to it; a leading
 * "file:" scheme with its slashes is ignored on both sides.
 */
public class UrlBase {

	private String url;
	private int prefixLength;

	public UrlBase(String s) {
		url = StringUtil.normalizeUrl(s);
		// prefixLength is the base length without "file:" and its slashes. getRelativePath cuts
		// that many chars, so a URL that does not start with the base gives a wrong slice or
		// throws.
		prefixLength = stripFilePrefix(url).length();
	}

	public String getUrl() {
		return url;
	}

	public String getRelativePath(String anUrl) {
		anUrl = stripFilePrefix(anUrl);
		int knownLength = prefixLength;
		return anUrl.substring(knownLength);
	}

	public static String stripFilePrefix(String dirname) {
		if (dirname.startsWith("file:")) {
			int i = "file:".length();
			int l = dirname.length();
			int k = i - 1;

			while (i < l && dirname.charAt(i) == '/') {
				k = i;
				i++;
			}
			if (k > 0) {
				if (k + 1 < l) {
					dirname = dirname.substring(k + 1);
				} else {
					dirname = "";
				}
			}
		}
		return dirname;
	}
}
