/*
 * A file task that copies its input stream into the ByteArrayOutputStream given at construction,
 * not into the task's output stream.
 */
package fendelor.archive;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

final class CopyTask extends FileTask {
	final ByteArrayOutputStream buffer;

	CopyTask(String filename, ByteArrayOutputStream buffer) {
		super(filename);
		this.buffer = buffer;
	}

	@Override
	protected void transferData(InputStream in, OutputStream out, Object userData) {
		copyStream(in, buffer, null);
	}
}
