package javax.microedition.kz1m;

import android.os.Bundle;

/**
 * Play list handed out by the companion player service, built from the bundle of its reply.
 */
public class vkzq {

	private final Bundle data;

	public vkzq(Bundle data) {
		this.data = data;
	}
}
