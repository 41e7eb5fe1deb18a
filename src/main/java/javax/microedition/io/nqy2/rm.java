package javax.microedition.io.nqy2;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.file.FileConnection;

/**
 * The FileConnection over java.io. Connector opens it for "file://" URLs (and plain absolute
 * paths); app/map/GLMap makes one directly. Mode 1 reads, 2 writes, 3 does both and 4 reads
 * with a stream whose mark/reset seek in the file, so a reader can jump back without reopening.
 */
public class rm implements FileConnection {

	private File file;
	private final int mode;
	private boolean open = true;

	public rm(String url, boolean writable) {
		this(url, writable ? 3 : 1);
	}

	public rm(String url, int mode) {
		this.file = new File(jucf.ges8(url));
		this.mode = mode;
	}

	private File file() {
		if (!open)
			throw fail("Connection closed: " + file);
		return file;
	}

	/** An IOException for the caller to throw without declaring it. */
	private static RuntimeException fail(String message) {
		return rm.<RuntimeException>rethrow(new IOException(message));
	}

	// Throws the given throwable unchanged, checked exceptions included
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	@Override
	public boolean xl6v() {
		return file.exists();
	}

	@Override
	public boolean ww36() {
		return file.isDirectory();
	}

	@Override
	public boolean h1xp() {
		return file.canRead();
	}

	@Override
	public boolean ges8() {
		return file.canWrite();
	}

	/**
	 * The file systems of the device have no hidden attribute (names starting with '.' are the
	 * hidden ones), so this changes nothing.
	 */
	@Override
	public void ges8(boolean hidden) {
		file();
	}

	@Override
	public long kfmz() {
		return file().exists() ? file.length() : -1;
	}

	@Override
	public long ch5e() {
		File f = file;
		while (f != null && !f.exists())
			f = f.getParentFile();
		return f == null ? 0 : f.getUsableSpace();
	}

	@Override
	public long movt() {
		return file.lastModified();
	}

	@Override
	public String gka2() {
		return "file://" + dni2();
	}

	@Override
	public String dni2() {
		String path = file.getPath();
		if (file.isDirectory() && !path.endsWith("/"))
			path += "/";
		return path;
	}

	@Override
	public String gpc0() {
		String name = file.getName();
		return file.isDirectory() ? name + "/" : name;
	}

	@Override
	public void xcl5() {
		boolean created;
		try {
			created = file().createNewFile();
		} catch (IOException e) {
			throw rm.<RuntimeException>rethrow(e);
		}
		if (!created)
			throw fail("Cannot create (exists?): " + file);
	}

	/**
	 * An existing directory is left as it is.
	 */
	@Override
	public void ot3q() {
		if (!file().mkdir() && !file.isDirectory())
			throw fail("Cannot create directory: " + file);
	}

	@Override
	public void ci4y() {
		if (!file().delete())
			throw fail("Cannot delete: " + file);
	}

	/**
	 * A plain name stays in the same directory; a URL or a path beginning with '/' names the new
	 * place. The connection then stands for the renamed file.
	 */
	@Override
	public void ilgi(String newName) {
		if (newName.endsWith("/"))
			newName = newName.substring(0, newName.length() - 1);
		File target = newName.startsWith("/") || newName.regionMatches(true, 0, "file:", 0, 5)
				? new File(jucf.ges8(newName)) : new File(file().getParentFile(), newName);
		if (target.exists() || !file().renameTo(target))
			throw fail("Cannot rename " + file + " to " + target);
		file = target;
	}

	@Override
	public Enumeration b74s() {
		return ges8("*", false);
	}

	@Override
	public Enumeration ges8(String filter, boolean includeHidden) {
		String[] names = file().list();
		Vector result = new Vector();
		if (names != null) {
			Arrays.sort(names);
			for (String name : names) {
				if (!includeHidden && name.startsWith("."))
					continue;
				if (!matches(filter, name))
					continue;
				result.addElement(new File(file, name).isDirectory() ? name + "/" : name);
			}
		}
		return result.elements();
	}

	/** Wildcard match where '*' stands for any run of characters. */
	static boolean matches(String filter, String name) {
		if (filter == null)
			return true;
		int star = filter.indexOf('*');
		if (star < 0)
			return filter.equals(name);
		if (!name.startsWith(filter.substring(0, star)))
			return false;
		String rest = filter.substring(star + 1);
		for (int i = star; i <= name.length(); i++)
			if (matches(rest, name.substring(i)))
				return true;
		return false;
	}

	@Override
	public InputStream ilgi() throws IOException {
		return new FileInputStream(file());
	}

	@Override
	public DataInputStream ghm7() throws IOException {
		if (mode == 4)
			return new DataInputStream(new BufferedInputStream(new SeekableInputStream(file()), 8192) {
				@Override
				public synchronized void mark(int readlimit) {
					markPosition = ((SeekableInputStream) in).position - (count - pos);
				}

				@Override
				public synchronized void reset() throws IOException {
					((SeekableInputStream) in).seek(markPosition);
					count = pos = 0;
					markpos = -1;
				}

				long markPosition;
			});
		return new DataInputStream(ilgi());
	}

	@Override
	public OutputStream bibe() throws IOException {
		return new FileOutputStream(file());
	}

	@Override
	public OutputStream ges8(long byteOffset) throws IOException {
		if (byteOffset == file().length())
			return new FileOutputStream(file, true);
		final RandomAccessFile raf = new RandomAccessFile(file, "rw");
		raf.seek(byteOffset);
		return new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				raf.write(b);
			}

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				raf.write(b, off, len);
			}

			@Override
			public void close() throws IOException {
				raf.close();
			}
		};
	}

	@Override
	public void y82u() {
		open = false;
	}

	/** Reads a file through RandomAccessFile and can go back to any position. */
	static class SeekableInputStream extends InputStream {
		final RandomAccessFile raf;
		long position;

		SeekableInputStream(File file) throws IOException {
			raf = new RandomAccessFile(file, "r");
		}

		void seek(long pos) throws IOException {
			raf.seek(pos);
			position = pos;
		}

		@Override
		public int read() throws IOException {
			int b = raf.read();
			if (b >= 0)
				position++;
			return b;
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			int n = raf.read(b, off, len);
			if (n > 0)
				position += n;
			return n;
		}

		@Override
		public long skip(long n) throws IOException {
			long target = Math.min(position + Math.max(n, 0), raf.length());
			long skipped = target - position;
			seek(target);
			return skipped;
		}

		@Override
		public int available() throws IOException {
			return (int) Math.min(Integer.MAX_VALUE, raf.length() - position);
		}

		@Override
		public void close() throws IOException {
			raf.close();
		}
	}
}
