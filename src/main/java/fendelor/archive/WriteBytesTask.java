/*
 * A file task that writes the byte array given at construction to the output stream.
 */
package fendelor.archive;

import java.io.InputStream;
import java.io.OutputStream;

class WriteBytesTask extends FileTask {
	final OfflineMapManager owner;
	final byte[] data;

	WriteBytesTask(OfflineMapManager owner, String filename, int key, byte[] data) {
		super(filename, key);
		this.owner = owner;
		this.data = data;
	}

	@Override
	protected void transferData(InputStream in, OutputStream out, Object userData) {
		try {
			out.write(data);
		} catch (Throwable e) {
			// Rethrows the caught exception unchanged and unwrapped, even though transferData
			// declares no checked exceptions.
			throw sneakyThrow0( e );
		}
	}

	private static <T extends Throwable> RuntimeException sneakyThrow0( Throwable t ) throws T {
		throw (T)t;
	}

}
