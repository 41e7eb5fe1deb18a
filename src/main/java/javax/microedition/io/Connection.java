package javax.microedition.io;

import java.io.IOException;

/**
 * Root of the connection types that Connector opens. y82u() closes the connection.
 */
public interface Connection {

	void y82u() throws IOException;

	default void close() throws IOException {
		y82u();
	}
}
