/*
 * Receives location callbacks and turns them into state on the owning tracker. While a provider
 * instance exists, each callback blinks the indicator and forwards speed when GPS is available. It
 * then either queues a valid fix, counts invalid samples until the third in a row marks the fix
 * lost, or reports a provider change when no location arrives. Once the instance is gone, it
 * detaches the owner's provider and clears the owner's references.
 */
package fendelor.coord;

import javax.microedition.location.QualifiedCoordinates;
import javax.microedition.location.llw;
import javax.microedition.location.LocationImpl;
import javax.microedition.location.LocationState;
import javax.microedition.location.vxvy;
import fendelor.app.util.TaskExecutor;

class GpsListener extends llw {
	final LocationTracker owner;

	GpsListener(LocationTracker aLocationTracker) {
		owner = aLocationTracker;
	}

	@Override
	public void ges8(vxvy provider, LocationImpl loc) {
		QualifiedCoordinates qc = null;

		if (LocationProvider.instance != null) {
			LocationProvider.toggleBlink();
			try {
				if (GpsState.isAvailable()) {
					GpsState.setSpeed(LocationState.ghm7().ges8());
				}
			} catch (Exception e) {
				// forwarding the speed is optional
			}

			if (loc != null) {
				try {
					qc = loc.ghm7();
				} catch (Exception e) {
				}

				if (qc != null && loc.ges8()) {
					// A valid fix restarts the count of consecutive invalid samples.
					owner.sampleCount = 0;
					owner.providerState = (loc.bibe() == 131072 ? 4 : 1);

					// The fix is processed as a separate task instead of on the callback thread.
					TaskExecutor.execute(new LoadableObject(owner, loc), 123);
				} else {
					// tolerate a few invalid samples before reporting the loss
					if (owner.sampleCount < 2) {
						owner.sampleCount++;
						try {
							Thread.sleep(10L);
						} catch (Exception e) {
						}

					} else {
						if (LocationProvider.instance != null) {
							owner.sampleCount = 0;
							owner.providerState = 2;
							// LocationProvider.instance must be a LocationTracker here, or the
							// cast throws.
							TaskExecutor.execute((LocationTracker) LocationProvider.instance, 123);
						}
					}
				}

			} else {
				if (provider == null) {
					LocationProvider.instance.onProviderChanged((LocationProvider) null);
				} else if (LocationProvider.instance != null) {
					LocationProvider.instance.onProviderChanged(LocationProvider.instance);
				}
			}

		} else {
			// Clearing the provider makes later callbacks skip this block, so the detach runs
			// once.
			if (owner.provider != null) {
				owner.provider.ges8(null, 0, 0, 0);
				owner.providerState = 3;
				owner.listener = null;
				owner.provider = null;
				owner.sensorInfo = null;
			}
		}
	}
}
