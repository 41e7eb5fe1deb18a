package javax.microedition.io;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A connection that can be read: ilgi() opens the input stream, ghm7() the same as a
 * DataInputStream.
 */
public interface vxvy extends Connection {

	InputStream ilgi() throws IOException;

	default DataInputStream ghm7() throws IOException {
		return new DataInputStream(ilgi());
	}

	default InputStream openInputStream() throws IOException {
		return ilgi();
	}
}
