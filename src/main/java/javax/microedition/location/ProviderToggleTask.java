/*
 * Starts or stops a provider's updates on the location manager. Stopping unregisters the listener
 * and the GNSS callback, clears the GPS and network request flags and sets providerBase to null.
 * Starting re-registers providerBase and, when cost is allowed and the network provider is
 * enabled, also registers its forwarding listener for network fixes.
 */
package javax.microedition.location;

import android.location.LocationManager;

class ProviderToggleTask implements Runnable {

	final LocationProviderImpl provider;
	final boolean stop;
	final LocationProviderImpl statusListener;

	ProviderToggleTask(LocationProviderImpl provider, boolean stop, LocationProviderImpl statusListener) {
		this.provider = provider;
		this.stop = stop;
		this.statusListener = statusListener;
	}

	public void run() {
		if(stop) {
			if (provider.locationManager != null) {
				// remove existing
				provider.locationManager.removeUpdates(provider.providerBase);
				provider.locationManager.unregisterGnssStatusCallback(statusListener.satelliteStatus);
			}
			provider.setGpsRequested(false);
			provider.setNetworkRequested(false);
			// With providerBase null, ForwardingLocationListener drops any signals still arriving.
			provider.providerBase = null;
		} else {
			if(provider.providerBase != null) {
				// Both listeners are removed before re-registering, which drops any earlier
				// registration of either one.
				provider.locationManager.removeUpdates(provider.providerBase);
				provider.locationManager.removeUpdates(provider.providerBase.gpsListener);
				provider.locationManager.requestLocationUpdates(provider.providerName, provider.minTime, provider.minDistance, provider.providerBase);
				if (provider.criteria.isCostEnabled()) {
					if (provider.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
						provider.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, provider.minTime, provider.minDistance, provider.providerBase.gpsListener);
						// Marks network updates as active; LocationProviderBase clears this flag
						// and removes the listener once more than one satellite is reported.
						provider.networkActive = true;
					}
				}
				provider.locationManager.registerGnssStatusCallback(statusListener.satelliteStatus);
			}
		}
	}
}
