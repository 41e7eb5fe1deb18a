/*
 * Re-registers a provider's location listener with its current provider name, interval and
 * distance, then registers the GNSS status callback held by statusListener. Nothing happens when
 * the provider has no location manager.
 */
package javax.microedition.location;

class ProviderRestartTask implements Runnable {

	final LocationProviderImpl provider;
	final LocationProviderImpl statusListener;

	ProviderRestartTask(LocationProviderImpl provider, LocationProviderImpl statusListener) {
		this.provider = provider;
		this.statusListener = statusListener;
	}

	public void run() {
		// Removing first drops any earlier registration of providerBase before it is registered
		// again.
		if (provider.locationManager != null) {
			// remove existing
			provider.locationManager.removeUpdates(provider.providerBase);
			// and add new
			provider.locationManager.requestLocationUpdates(provider.providerName, provider.minTime, provider.minDistance, provider.providerBase);
			provider.locationManager.registerGnssStatusCallback(statusListener.satelliteStatus);
		}
	}
}
