/*
 * A file task that copies the stream given at construction, not the one passed to transferData, to
 * the output, reporting progress through a ProgressListenerAdapter on this task.
 */
package fendelor.archive;

import java.io.InputStream;
import java.io.OutputStream;

class StreamTask extends FileTask {
	final ResumableDownload outer;
	final InputStream input;
	final long length;

	StreamTask(ResumableDownload outer, String filename, int key, InputStream input, long length) {
		super(filename, key);
		this.outer = outer;
		this.input = input;
		this.length = length;
	}

	@Override
	protected void transferData(InputStream in, OutputStream out, Object userData) {
		copyStream(input, out, new ProgressListenerAdapter(this));
	}
}
