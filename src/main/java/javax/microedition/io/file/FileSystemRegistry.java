package javax.microedition.io.file;

import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import android.os.Environment;

/**
 * The storage roots of the device. Each root is an absolute directory path without its leading
 * '/' and with a trailing '/', so "file:///" + root is its URL.
 */
public class FileSystemRegistry {

	/**
	 * The shared external storage first, then the other mounted volumes (memory cards and USB
	 * drives appear as readable folders of /storage).
	 */
	public static Enumeration listRoots() {
		Vector roots = new Vector();
		addRoot(roots, Environment.getExternalStorageDirectory());
		File[] volumes = new File("/storage").listFiles();
		if (volumes != null) {
			Arrays.sort(volumes);
			for (File volume : volumes) {
				// "emulated" holds the shared storage of each user, "self" links to the current one
				if (!volume.getName().equals("emulated") && !volume.getName().equals("self") && volume.canRead())
					addRoot(roots, volume);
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
