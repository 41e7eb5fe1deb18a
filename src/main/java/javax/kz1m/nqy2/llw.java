package javax.kz1m.nqy2;

import android.os.Bundle;

/**
 * Listener registered with the companion player service; it travels to the service as a bundle.
 */
public interface llw {

	/** The listener's data as sent to the service. */
	Bundle ilgi();
}
