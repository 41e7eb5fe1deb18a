/*
 * Writes the shared history as a file task, one serialized entry per line.
 */
package fendelor.history;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import fendelor.archive.FileTask;

class HistoryWriter extends FileTask {
	final History owner;

	HistoryWriter(History hist, String filename, int flags) {
		super(filename, flags);
		owner = hist;
	}

	@Override
	protected void transferData(InputStream i, OutputStream out, Object arg) {
		PrintStream stream = new PrintStream(out);
		// Counting down from the last index writes the oldest entry first, so reading the lines
		// back in order restores newest-first.
		for (int i2 = History.instance.size() - 1; i2 >= 0; i2--) {
			stream.println(History.instance.get(i2).serialize());
		}
		stream.flush();
	}
}
