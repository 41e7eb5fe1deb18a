package fendelor.gps;

import java.io.IOException;

import fendelor.app.util.MessageException;

/**
 * Reads GPS fixes from a GpsReader.
 */
public interface ProtocolHandler {
  // Set the GPS reader for communication.
	public void attachReader(GpsReader reader);
	// Read the message data and return the fix. Throws an IOException,
	// if there is an I/O problem.
	public GpsFix open() throws IOException, InterruptedException, MessageException;
}
