package javax.microedition.location;

import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The provider over one Android location provider. Its LocationProviderBase turns Android's
 * locations and satellite counts into fixes for the listener. Android wants location listeners
 * registered from a thread with a looper, so the (un)registering runs on the main thread, in the
 * order it was asked for.
 */
public class LocationProviderImpl extends vxvy implements onyx.state.Toggleable {

	final LocationManager locationManager;
	/** The Android provider: "gps" or "network". */
	final String providerName;
	final LocationCriteria criteria;
	LocationProviderBase providerBase;
	/** Shortest time between updates, ms. */
	long minTime = 1000;
	/** Smallest move between updates, m. */
	float minDistance;
	/** A positive value replaces the altitude of each location. */
	double altitudeThreshold;
	Location lastLocation;
	boolean networkActive;
	boolean noSatellites = true;
	int satelliteCount;
	private boolean gpsRequested;
	private boolean networkRequested;
	/**
	 * Hands the number of satellites used in the fix to the base, which derives the fix state
	 * from it.
	 */
	final GnssStatus.Callback satelliteStatus = new GnssStatus.Callback() {
		@Override
		public void onSatelliteStatusChanged(GnssStatus status) {
			LocationProviderBase base = providerBase;
			if (base == null)
				return;
			int used = 0;
			for (int i = 0; i < status.getSatelliteCount(); i++) {
				if (status.usedInFix(i))
					used++;
			}
			Bundle extras = new Bundle();
			extras.putInt(base.SATELLITES_KEY, used);
			base.handleSatelliteExtras(extras);
		}
	};
	private final Handler mainThread = new Handler(Looper.getMainLooper());

	LocationProviderImpl(LocationManager locationManager, String providerName, LocationCriteria criteria) {
		this.locationManager = locationManager;
		this.providerName = providerName;
		this.criteria = criteria;
	}

	@Override
	public void ges8(final llw listener, final int interval, int timeout, int maxAge) {
		if (listener == null) {
			onMainThread(new ProviderToggleTask(this, true, this));
			return;
		}
		onMainThread(new Runnable() {
			public void run() {
				LocationProviderBase old = providerBase;
				if (old != null) {
					locationManager.removeUpdates(old);
					locationManager.removeUpdates(old.gpsListener);
				}
				if (interval > 0)
					minTime = interval * 1000L;
				providerBase = new LocationProviderBase() {
					@Override
					public void deliverLocation(LocationProviderImpl provider, LocationImpl location) {
						listener.ges8(provider, location);
					}
				};
				providerBase.providerImpl = LocationProviderImpl.this;
				providerBase.state = TEMPORARILY_UNAVAILABLE;
				setGpsRequested(true);
				setNetworkRequested(criteria.isCostEnabled());
				new ProviderToggleTask(LocationProviderImpl.this, false, LocationProviderImpl.this).run();
			}
		});
	}

	@Override
	public int bibe() {
		LocationProviderBase base = providerBase;
		if (base == null || !gpsRequested && !networkRequested)
			return OUT_OF_SERVICE;
		// 4 (a network fix only) is a location too
		return base.state == 4 ? AVAILABLE : base.state;
	}

	@Override
	public LocationImpl ch5e() {
		return currentLocation();
	}

	@Override
	public void a64() {
		if (providerBase != null)
			onMainThread(new ProviderRestartTask(this, this));
	}

	/**
	 * The newest location; valid while the provider has a fix.
	 */
	LocationImpl currentLocation() {
		Location location = lastLocation;
		if (location == null) {
			try {
				location = locationManager.getLastKnownLocation(providerName);
			} catch (SecurityException e) {
				location = null;
			}
		}
		LocationProviderBase base = providerBase;
		return location == null ? null : new LocationImpl(location, base != null && (base.state == AVAILABLE || base.state == 4));
	}

	void setGpsRequested(boolean requested) {
		gpsRequested = requested;
	}

	void setNetworkRequested(boolean requested) {
		networkRequested = requested;
	}

	/**
	 * The state the position source warns about: checked and enabled while the LocationManager has
	 * the provider switched on (the phone's GPS setting); nothing can be set from here.
	 */
	public boolean getChecked() {
		return locationManager.isProviderEnabled(providerName);
	}

	public boolean setChecked(boolean on) {
		return false;
	}

	public boolean isEnabled() {
		return getChecked();
	}

	public boolean isExpanded() {
		return true;
	}

	public boolean setExpanded(boolean bool) {
		return false;
	}

	public boolean isVisible() {
		return false;
	}

	private void onMainThread(Runnable task) {
		if (Looper.myLooper() == Looper.getMainLooper())
			task.run();
		else
			mainThread.post(task);
	}
}
