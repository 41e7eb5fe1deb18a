package fendelor.app.util;

/**
 * One mounted volume as StorageRegistry lists it: its root path, its size in bytes and, when the
 * volume already holds the application folder, that folder in appPath. Two entries for the same
 * root path (listed twice, e.g. with and without a trailing '/') are equal.
 */
public class StorageRoot {

	/** Root path (or URL) of the volume. */
	public String path;

	/** Last name of the path, shown when the user picks a volume. */
	public String name;

	public long size;

	/** The application folder on this volume, null while there is none. */
	public String appPath;

	/** Set for a volume that should not be the first choice when there are others. */
	public boolean isSecondary;

	/** Set for the entry to keep when a volume is listed twice. */
	public boolean preferred;

	public StorageRoot(String path, long size) {
		this.path = path;
		this.size = size;
		this.name = path == null ? "" : path.substring(path.lastIndexOf('/', path.length() - 2) + 1).replace("/", "");
	}

	private String key() {
		return path == null ? "" : StringUtil.withTrailingSlash(path).toLowerCase();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof StorageRoot && key().equals(((StorageRoot) o).key());
	}

	@Override
	public int hashCode() {
		return key().hashCode();
	}

	@Override
	public String toString() {
		return path + " (" + size + ")";
	}
}
