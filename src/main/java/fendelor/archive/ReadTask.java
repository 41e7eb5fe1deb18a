/*
 * A file task that passes its input stream to loadFrom on the owner's properties.
 */
package fendelor.archive;

import java.io.InputStream;
import java.io.OutputStream;

class ReadTask extends FileTask {
	final OfflineMapManager owner;

	ReadTask(OfflineMapManager owner_, String filename) {
		super(filename);
		owner = owner_;
	}

	@Override
	protected void transferData(InputStream in, OutputStream out, Object userData) {
		owner.properties.loadFrom(in);
	}
}
