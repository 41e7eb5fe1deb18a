/*
 * Android service that listens to the GPS provider and its GPS status events, tracks a fix state
 * and wraps each location in a LocationImpl. Every notification path ends in notifyLocation.
 * Satellite counts come either from status extras that contain them or from counting the
 * satellites in a GPS status snapshot. Updates are registered in onStart and removed in onDestroy.
 */
package javax.microedition.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import fendelor.app.util.Logger;

public class LocationService extends Service implements GpsStatus.Listener,LocationListener{

	// 1 = available, 2 = temporarily unavailable, 3 = out of service
	int fixState;
	GpsStatus gpsStatus;
	String provider;
	Location lastLocation;
	Bundle satelliteBundle;
	Bundle statusExtras;
	LocationManager locationManager;
	public final String SATELLITES_KEY="satellites";
	
	/**
	 * Returned from onBind so that bound clients can reach this service.
	 */
	private final IBinder binder=new LocationBinder(this);

	@Override
	public IBinder onBind(Intent intent){
		return binder;
	}

	@Override
	public void onCreate(){
		// The manager and provider are filled in only if unset, so values assigned before creation
		// are kept.
		if(locationManager == null)
			locationManager=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
		if(provider == null)
			provider = LocationManager.GPS_PROVIDER;

	}

	@Override
	public void onStart(Intent intent,int startId){
		// Asks for updates every 1000 ms with no minimum distance, delivered to this service's
		// LocationListener methods.
		locationManager.requestLocationUpdates(provider , 1000, 0, this);
		locationManager.addGpsStatusListener(this);
Logger.writeLine("TEST");
	}

	@Override
	public void onDestroy(){
		locationManager.removeUpdates(this);
		locationManager.removeGpsStatusListener(this);

	}

	public void onGpsStatusChanged(int event){
		switch(event){
			case GpsStatus.GPS_EVENT_FIRST_FIX:
				fixState=1;
				LocationImpl loc=null;
				if(lastLocation != null){
					// The last location is wrapped as a GPS fix, since fixState was just set to 1.
					loc = new LocationImpl(lastLocation, (fixState == 1));
				}
				notifyLocation(loc);
				break;
			case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
				// Satellites are counted from the GPS status only while no status extras have
				// supplied a count.
				if (statusExtras == null) {
					// Passing the previous GpsStatus lets the manager fill that object in again.
					gpsStatus = locationManager.getGpsStatus(gpsStatus);
					if (gpsStatus != null) {
						Iterable<GpsSatellite> satellites = gpsStatus.getSatellites();
						int n = 0;
						for (GpsSatellite satellite : satellites){
							n++;
						}
					if (satelliteBundle == null)
						satelliteBundle = new Bundle();
					satelliteBundle.putInt(SATELLITES_KEY, n);
					}
				}
				break;
			case GpsStatus.GPS_EVENT_STARTED:
				fixState=2;
				notifyLocation(null);
				break;
			case GpsStatus.GPS_EVENT_STOPPED:
				fixState=3;
				notifyLocation(null);
				break;
	
		}	
	}

	public void notifyLocation(LocationImpl location){}

	// android.location.LocationListener callbacks
	public void onLocationChanged(Location location){
		// Satellite data from status extras take precedence over the counted satellite bundle.
		LocationImpl loc=new LocationImpl(location,(fixState == 1),(statusExtras != null? statusExtras : satelliteBundle));
		notifyLocation(loc);
		lastLocation=location;
	}

	public void onProviderDisabled(String provider){
		notifyLocation(null);
	}

	public void onProviderEnabled(String provider){}

	public void onStatusChanged(String provider,int status,Bundle extras){
		// Extras are kept only when they hold a non-null satellites entry, which also switches off
		// counting in onGpsStatusChanged.
		if(extras!=null && extras.containsKey("satellites") && extras.get("satellites")!=null)
			statusExtras=extras;

		switch(status){
			case 2: // available
				fixState=1;
				break;
			case 0: // out of service
				fixState=3;
				break;
			case 1: // temporarily unavailable
				fixState=2;
				break;
		}

		// The last known location is refreshed on every status change, so this notification
		// carries it with the new fix state.
		lastLocation=locationManager.getLastKnownLocation(this.provider);
		LocationImpl loc=null;
		if(lastLocation!=null){
			loc=new LocationImpl(lastLocation,(fixState == 1));

		}
		if(statusExtras!=null && loc!=null){
			loc.setExtras(statusExtras);
		}
		notifyLocation(loc);
	}
}
