package javax.microedition.io.file;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import android.os.Environment;

/**
 * The storage roots of the device. Each root is an absolute directory path without its leading
 * '/' and with a trailing '/', so "file:///" + root is its URL.
 */
public class FileSystemRegistry {

	/**
	 * The shared external storage first, then the other mounted volumes that the system names in
	 * SECONDARY_STORAGE (a ':'-separated list of paths).
	 */
	public static Enumeration listRoots() {
		Vector roots = new Vector();
		addRoot(roots, Environment.getExternalStorageDirectory());
		String secondary = System.getenv("SECONDARY_STORAGE");
		if (secondary != null) {
			for (String path : secondary.split(":")) {
				if (path.length() > 0)
					addRoot(roots, new File(path));
			}
		}
		return roots.elements();
	}

	private static void addRoot(Vector roots, File dir) {
		if (dir == null || !dir.isDirectory())
			return;
		String path = dir.getAbsolutePath();
		while (path.startsWith("/"))
			path = path.substring(1);
		if (!path.endsWith("/"))
			path += "/";
		if (!roots.contains(path))
			roots.addElement(path);
	}
}
