package javax.microedition.io.nqy2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Turns "file://" URLs into paths of the local file system.
 */
public class jucf {

	/**
	 * "file:///sdcard/a%20b.map" and "file://localhost/sdcard/a b.map" give "/sdcard/a b.map";
	 * a string without the "file:" scheme is taken as a path already.
	 */
	public static String ges8(String url) {
		String path = url;
		if (path.regionMatches(true, 0, "file:", 0, 5)) {
			path = path.substring(5);
			if (path.startsWith("//")) {
				// skip the host part, up to the path's first '/'
				int slash = path.indexOf('/', 2);
				path = slash < 0 ? "/" : path.substring(slash);
			}
			if (path.indexOf('%') >= 0) {
				try {
					path = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
				} catch (UnsupportedEncodingException | IllegalArgumentException e) {
					// keep the path as written
				}
			}
		}
		if (!path.startsWith("/"))
			path = "/" + path;
		return path;
	}
}
