/*
 * Carries the LocationService back to clients that bind to it.
 */
package javax.microedition.location;

import android.os.Binder;

public class LocationBinder extends Binder {

	final LocationService service;

	public LocationBinder(LocationService service) {
		this.service = service;
	}

}
