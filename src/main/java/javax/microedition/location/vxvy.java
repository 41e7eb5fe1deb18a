package javax.microedition.location;

import android.content.Context;
import android.location.LocationManager;

import javax.microedition.midlet.MIDlet;

/**
 * A source of locations, fed by Android's LocationManager (see LocationProviderImpl).
 */
public abstract class vxvy {

	public static final int AVAILABLE = 1;
	public static final int TEMPORARILY_UNAVAILABLE = 2;
	public static final int OUT_OF_SERVICE = 3;

	/** The "local_dist" setting. */
	public static boolean ci4y;

	/**
	 * A provider that meets the criteria, or null when the device has none. Null criteria take
	 * the GPS, or else the network positioning.
	 */
	public static vxvy ges8(LocationCriteria criteria) {
		Context context = MIDlet.ges8();
		LocationManager manager = context == null ? null
				: (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null)
			return null;
		String name;
		if (criteria != null) {
			name = manager.getBestProvider(criteria, false);
		} else if (manager.getProvider(LocationManager.GPS_PROVIDER) != null) {
			name = LocationManager.GPS_PROVIDER;
		} else if (manager.getProvider(LocationManager.NETWORK_PROVIDER) != null) {
			name = LocationManager.NETWORK_PROVIDER;
		} else {
			name = null;
		}
		return name == null ? null
				: new LocationProviderImpl(manager, name, criteria != null ? criteria : new LocationCriteria());
	}

	/**
	 * setLocationListener: the listener gets a location every interval seconds (-1: the
	 * provider's own pace); a null listener stops the updates.
	 */
	public abstract void ges8(llw listener, int interval, int timeout, int maxAge);

	/** getState: AVAILABLE, TEMPORARILY_UNAVAILABLE or OUT_OF_SERVICE. */
	public abstract int bibe();

	/** getLocation: the last known location, null when there is none. */
	public abstract LocationImpl ch5e();

	/** reset: registers the updates anew. */
	public abstract void a64();
}
