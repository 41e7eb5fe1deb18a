package fendelor.io;

import java.io.File;

import fendelor.app.util.StringUtil;

/**
 * File system queries by path or "file:" URL.
 */
public class FileSystem {

	/**
	 * Bytes free for this application on the volume holding path; a path that does not exist
	 * (yet) is measured at its nearest existing parent. 0 when nothing of it exists.
	 */
	public static long getFreeSpace(String path) {
		File f = new File(StringUtil.normalizePath(path));
		while (f != null && !f.exists()) {
			f = f.getParentFile();
		}
		return f == null ? 0 : f.getUsableSpace();
	}
}
