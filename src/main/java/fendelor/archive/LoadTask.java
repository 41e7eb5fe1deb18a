/*
 * A file task that reads the input stream to its end and stores the bytes in the listener's data
 * field.
 */
package fendelor.archive;

import java.io.InputStream;
import java.io.OutputStream;

final class LoadTask extends FileTask {
	final RawBytes listener;

	LoadTask(String filename, RawBytes listener) {
		super(filename);
		this.listener = listener;
	}

	@Override
	protected void transferData(InputStream in, OutputStream out, Object userData) throws Exception {
		listener.data = in.readAllBytes();
	}
}
