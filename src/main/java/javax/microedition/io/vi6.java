package javax.microedition.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A connection with both directions: ges8() opens the output stream.
 */
public interface vi6 extends vxvy {

	OutputStream ges8() throws IOException;
}
