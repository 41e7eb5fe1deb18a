package javax.nqy2;

import java.io.IOException;

/**
 * Thrown when the Bluetooth radio cannot do what was asked (no adapter, switched off, busy).
 */
public class rm extends IOException {

	public rm(String message) {
		super(message);
	}
}
