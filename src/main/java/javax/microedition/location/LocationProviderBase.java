/*
 * Turns Android location callbacks into delivered locations while tracking a fix state in state.
 * onLocationChanged first updates the satellite count and state through handleSatelliteExtras,
 * then wraps the raw location and passes it to the abstract deliverLocation. Null is delivered
 * when the fix is lost or the provider is disabled. Shared state lives on providerImpl: the
 * satellite count, the no-satellites flag, the last location and whether network updates are
 * active.
 */
package javax.microedition.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

 public abstract class LocationProviderBase implements LocationListener{

	LocationProviderImpl providerImpl;
	// 1 = available, 2 = temporarily unavailable, 3 = out of service, 4 = network fix only
	int state;
 	Location lastLocation;
	/**
	 * Holds the most recent extras that reported satellites; on a callback without extras they
	 * stand in for the current ones.
	 */
	Bundle lastExtras=new Bundle();

	public final String SATELLITES_KEY="satellites";

	/**
	 * Registered for network-provider updates by ProviderToggleTask and removed again below once
	 * enough satellites are seen.
	 */
	LocationListener gpsListener = new ForwardingLocationListener(this);

	public void onLocationChanged(Location loc){
		String provider = loc.getProvider();
		handleSatelliteExtras(loc.getExtras());
		int fixState = state;
		// Read after handleSatelliteExtras, so it reflects the state just updated from this
		// callback's satellite count.
		boolean isGpsFix = (fixState == 1);
		if(LocationManager.NETWORK_PROVIDER.equals(provider)) {
			// network locations are only delivered while there is no GPS fix
			if(isGpsFix == false) {
				state = 4;
				LocationImpl location = new LocationImpl(loc, true, lastExtras);
				// A positive altitudeThreshold replaces the reported altitude in every delivered
				// location.
				if(providerImpl.altitudeThreshold>0){
					location.setAltitude(providerImpl.altitudeThreshold);
				}
				location.setFixType(131072);
				deliverLocation(providerImpl, location);
			}
		} else {
			LocationImpl location = new LocationImpl(loc, isGpsFix, lastExtras);
			if(providerImpl.altitudeThreshold>0){
				location.setAltitude(providerImpl.altitudeThreshold);
			}
			deliverLocation(providerImpl, location);
		}
		// Keeps the previous location here before providerImpl's copy is replaced by this one.
		lastLocation=providerImpl.lastLocation;
		providerImpl.lastLocation = loc;
	}

	public void handleSatelliteExtras(Bundle extras) {
		Bundle usedExtras = extras;
		int satelliteCount = -1;


		if(usedExtras != null) {
			// A missing key gives -1, which the fallback below treats as unknown.
			satelliteCount = usedExtras.getInt(SATELLITES_KEY, -1);
			if(satelliteCount > 0) {
				lastExtras = usedExtras;
				providerImpl.noSatellites = false;
				providerImpl.satelliteCount = satelliteCount;
			} else {
				providerImpl.noSatellites = true;
			}
		} else {
			// no extras, fall back to the last known ones
			usedExtras = lastExtras;
			satelliteCount = usedExtras.getInt(SATELLITES_KEY, -1);
			providerImpl.noSatellites = true;
		}

		// An unknown count falls back to the provider's stored count and is written into
		// lastExtras, so later callbacks without extras see it.
		if(satelliteCount == -1) {
			satelliteCount = providerImpl.satelliteCount;
			lastExtras.putInt(SATELLITES_KEY, satelliteCount);
		}

		// The branches are tested in order. From state 2 with 3 satellites the first branch sets
		// state 1 without delivering anything, while with 1 or 2 satellites the third branch
		// delivers the current location.
		if(state != 1 && satelliteCount > 2) {
			state = 1;
		} else if(state == 1 && satelliteCount == 0) {
			state = 2;
			// Null tells the consumer the fix is lost.
			deliverLocation(providerImpl, null);
		} else if((state == 2 
				|| state == 4) && satelliteCount > 0){
			state = 1;
			// we got fix, so provide the fix ...
			LocationImpl location = providerImpl.currentLocation();
			if(lastExtras != null && location != null) {
				location.setExtras(lastExtras);
			}
			if(providerImpl.altitudeThreshold>0 && location!=null){
				location.setAltitude(providerImpl.altitudeThreshold);
			}
			deliverLocation(providerImpl, location);
		}

		if(providerImpl.networkActive) {
			// if we are getting multiple satellites, then no need for network usage anymore
			if(satelliteCount > 1) {
				providerImpl.locationManager.removeUpdates(gpsListener);
				providerImpl.networkActive = false;
			}
		}
	}

	public void onProviderDisabled(String provider){
		deliverLocation(providerImpl,null);		
	}

	public void onProviderEnabled(String provider){
	}

	public void onStatusChanged(String provider,int status,Bundle extras){
		switch(status){
			case 0: // out of service
				state=3;
				providerImpl.lastLocation=null;
			break;
			case 1: // temporarily unavailable
				state=2;
				deliverLocation(providerImpl,null);
			break;
			case 2: // available
				handleSatelliteExtras(extras);
			break;
		}
	}

	public abstract void deliverLocation(LocationProviderImpl obj,LocationImpl location);
}
