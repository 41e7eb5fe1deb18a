package fendelor.io;

/**
 * Shared state of the application's open streams.
 */
public class StreamRegistry {

	/** Set when the application shuts down and its streams are about to be closed. */
	public static volatile boolean closing;
}
