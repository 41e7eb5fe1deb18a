/*
 * Wraps a DeviceDescriptor opened on a path so that its bytes can be read through getInputStream;
 * readLine returns null and isReady returns false, so callers read the stream directly.
 */
package fendelor.gps;

import java.io.IOException;
import java.io.InputStream;

public class FileGpsReader implements GpsReader {

	private String path = null;
	private InputStream stream = null;

	public FileGpsReader() {
	}

	public FileGpsReader(String path) throws IOException {
		this.path = path;
		deserialize(path);
	}

	@Override
	public InputStream getInputStream() {
		return stream;
	}

	@Override
	public String readLine() {
		return null;
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public String toString() {
		return path;
	}

	@Override
	public void deserialize(String portName) throws IOException {
		stream = new DeviceDescriptor(portName);
		path = portName;
	}

	@Override
	public void close() {
		try {
			stream.close();
		} catch (Throwable e) {
			// Because rethrow's type parameter is erased, the original throwable, checked or not,
			// propagates unchanged; this throw only satisfies the compiler.
			throw rethrow(e);
		}

	}

	/** Rethrows any throwable without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
