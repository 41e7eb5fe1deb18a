/*
 * A file task whose transfer step writes the owning track to the output stream in the track's save
 * format, using the given chunk size and the task's operation; the input stream is not used.
 */
package fendelor.track;

import java.io.InputStream;
import java.io.OutputStream;

import fendelor.archive.FileTask;

class StreamCopyTask extends FileTask {
	final Track owner;
	final int chunkSize;
	
	StreamCopyTask(Track t, String file, int dyna, int size) {
		super(file, dyna);
		owner = t;
		chunkSize = size;
	}

	@Override
	protected void transferData(InputStream in, OutputStream out, Object target) {
		owner.writeTrack(out, owner.saveFormat, chunkSize, operation);
	}

}
