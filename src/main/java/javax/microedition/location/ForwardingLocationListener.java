/*
 * Receives Android location callbacks and forwards location and status changes to
 * owner.providerImpl.providerBase, the listener currently installed on the owner's provider. That
 * may be a different object from the owner. Enable and disable events are dropped.
 */
package javax.microedition.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class ForwardingLocationListener implements LocationListener {

	final LocationProviderBase owner;

	ForwardingLocationListener(LocationProviderBase owner) {
		this.owner = owner;
	}

	public void onLocationChanged(Location location) {
		// forward the signal to the provider's current listener
		if(owner.providerImpl != null && owner.providerImpl.providerBase != null) {
			owner.providerImpl.providerBase.onLocationChanged(location);
                }
	}

	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
		// forward the signal to the provider's current listener
		if(owner.providerImpl != null && owner.providerImpl.providerBase != null) {
			owner.providerImpl.providerBase.onStatusChanged(provider, status, extras);
                }
	}

}
