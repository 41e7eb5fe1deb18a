package fendelor.archive;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes the stream of a ConnectionTask (the source file of a copy) to its target file.
 */
class ConnectionWorker extends FileTask {
	final ConnectionTask owner;
	final InputStream input;

	ConnectionWorker(ConnectionTask owner, String url, int mode, InputStream input) {
		super(url, mode);
		this.owner = owner;
		this.input = input;
	}

	@Override
	protected void transferData(InputStream in, OutputStream out, Object userData) {
		// Copies the stream given at construction; in is not opened for a write.
		copyStream(input, out);
	}
}
