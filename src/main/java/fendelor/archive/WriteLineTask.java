/*
 * A file task that writes its line plus a newline to the output, encoded with the platform default
 * charset.
 */
package fendelor.archive;

import java.io.InputStream;
import java.io.OutputStream;

final class WriteLineTask extends FileTask {
	final String line;

	WriteLineTask(String filename, int key, String line) {
		super(filename, key);
		this.line = line;
	}

	@Override
	protected void transferData(InputStream in, OutputStream out, Object userData) {
		try {
			out.write( (line + "\n").getBytes() );
		} catch (Throwable e) {
			// Rethrows checked exceptions unchanged, without wrapping them.
			throw sneakyThrow0( e );
		}
	}

	private static <T extends Throwable> RuntimeException sneakyThrow0( Throwable t ) throws T {
		throw (T)t;
	}

}
