package fendelor.gps.core;

import fendelor.coord.LocationProvider;
import fendelor.gps.GpsReceiver;
import fendelor.gps.MediaPlayerControl;

/**
 * Shuts the GPS package down when the application ends: stops the location source (and with it
 * the receiver thread and its watchdog) and forgets the GPS menu and the stored-reader setting.
 */
public class GpsManager {

	private GpsManager() {
	}

	public static void shutdown() {
		LocationProvider.dispose();
		GpsReceiver.reset();
		MediaPlayerControl.clearInstance();
	}
}
