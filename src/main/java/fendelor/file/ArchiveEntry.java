package fendelor.file;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import fendelor.archive.ByteSource;
import fendelor.archive.FileTask;

/**
 * The bytes of one file (a plain file or an entry of a .pk archive, whatever FileTask reads),
 * loaded whole and read front to back. hasMore() is true while bytes are left; remaining()
 * answers the number of bytes read so far (DbfHeader compares it with the header length).
 */
public class ArchiveEntry implements ByteSource {

	private byte[] data;
	private int pos;

	public ArchiveEntry(String path) {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new FileTask(path) {
			protected void transferData(InputStream in, OutputStream out, Object param) throws Exception {
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					bytes.write(buf, 0, n);
				}
			}
		}.execute();
		data = bytes.toByteArray();
	}

	public int read(byte[] buffer, int off, int num) {
		int n = Math.min(num, data.length - pos);
		if (n <= 0) {
			return (num == 0) ? 0 : -1;
		}
		System.arraycopy(data, pos, buffer, off, n);
		pos += n;
		return n;
	}

	public void skip(int num) {
		pos = Math.min(data.length, pos + Math.max(0, num));
	}

	public boolean hasMore() {
		return pos < data.length;
	}

	public int remaining() {
		return pos;
	}
}
