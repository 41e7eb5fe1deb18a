/*
 * Sends the device's own position to a configured address while live tracking is switched on. init
 * registers the settings, with this instance as writer of the "live track" switch, and applies the
 * switch's current value at once. write attaches or detaches a FixFilter on the current map host.
 * Filtered fixes arrive in onPosition, which builds an Nms message and schedules run on the
 * TaskExecutor to send it. The tracker field is shared between onPosition and run under the
 * instance lock.
 */
package fendelor.plugins.tracking;

import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.MapVisitor;
import fendelor.coord.GeoPoint;
import fendelor.coord.GpsFix;
import fendelor.coord.LocationProvider;
import fendelor.coord.PositionListener;
import fendelor.gps.FixFilter;
import fendelor.messaging.Nms;
import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.ReportWriter;
import fendelor.app.util.ResourceFilter;
import fendelor.app.util.TaskExecutor;

public class LiveTracking implements Runnable,
									PositionListener,
									ReportWriter
{
    private static AppHost context;
    private static LiveTracking instance;

	public static String getName() {
		return "LiveTracking";
	}

	/**
	 * Registers the live-tracking settings with this as their writer, so switching "live track"
	 * attaches or detaches the fix filter.
	 */
	public static void init( AppHost host ) {
		context = host;
		instance = new LiveTracking();
		PropertyManager properties = PropertyManager.getInstance();
		properties.registerProperty("live track", "false", new ResourceFilter(32, 2, 2, "Live-Tracking", "Sendet die eigene Position an die Live-Adresse", ResourceFilter.REJECT_NULL, instance));
		properties.registerProperty("live name", "", new ResourceFilter(32, 1, 2, "Live-Name", "Name, unter dem die Position gesendet wird"));
		properties.registerProperty("live address", "", new ResourceFilter(32, 1, 2, "Live-Adresse", "Empfänger der Positionen"));
		properties.registerProperty("live intervall seconds", "30", new ResourceFilter(32, 3, 2, "Live-Intervall (s)", "Mindestabstand der Meldungen in Sekunden"));
		properties.registerProperty("live intervall meters", "50", new ResourceFilter(32, 3, 2, "Live-Intervall (m)", "Mindestabstand der Meldungen in Metern"));
		// Applies the stored switch value at start-up, in the same way later changes are applied.
		instance.write("live track");
	}

	public static void release( AppHost host ) {
		context = null;
		instance=null;
	}
	
	private Nms tracker;
   
	private String liveAddress;
    private boolean enabled;
    private String liveName;

    private FixFilter locationSource = null;

    public synchronized void write(String report ) {
   		// Other property reports are ignored. Name and address are read again here, so changes to
   		// them take effect when the switch is written.
   		if (report.equals("live track")) { // der Menuebefehl wurde geschaltet...
   			enabled = "true".equals(PropertyManager.getInstance().getString(report));
   			liveName = PropertyManager.getInstance().getString("live name");
   			liveAddress = PropertyManager.getInstance().getString("live address");
   			MapVisitor host = context.getCurrentMapHost();
   			if ( host != null ) {
   			   if ( enabled ){
   			    getLocationSource();
   			    host.visitNode(locationSource );
   			   } else {
                host.leaveNode(locationSource );
   			   }
   			}
   		}
   	}

    public void onPosition(LocationProvider source, GpsFix gps) {
		if (source!=null && source.getState() == 1) {
			if (gps !=null && gps.isValid()) {
		      GeoPoint coord = gps.getLocation();
		      if (coord.isSet()) {
		        if (enabled && liveAddress!=null && liveAddress.length()>0) {
					synchronized( this ) {
						// A newer fix replaces a message not yet sent, so a pending run sends only
						// the latest position.
						tracker = new Nms( 2,null,liveAddress,liveName,coord );
					}
		            TaskExecutor.execute( this, 3457 );
		        }
		      }
			}
		}
    }

	public int getPriority() {
		return 1;
	}

	public void run() {
		try {
			synchronized( this ) {
				// Holding the lock during send makes onPosition wait before it replaces tracker.
				if ( tracker != null)
					tracker.send();
			}
		} catch ( Exception ex) {
			Logger.logException("Live tracking error",ex );
		}
	}

	public PositionListener getLocationSource() {
		if ( locationSource == null ) {
			// Seconds become milliseconds, so the defaults pass 30000 and 50 to the filter. These
			// values are read only when the filter is first created.
			int minTime = PropertyManager.getInstance().getInt("live intervall seconds") * 1000;
			int minDist = PropertyManager.getInstance().getInt("live intervall meters");
			locationSource = new FixFilter(this,minTime,minDist);
		}
		return locationSource;
	}

    public String toString() {
    	return "Live Tracking";
    }

    public boolean equals(Object obj) {
    	// Equality goes by toString, so any non-null object whose text is "Live Tracking" counts
    	// as equal.
    	return (obj==null)?false:toString().equals(obj.toString());
    }
}
