package fendelor.coord;

import fendelor.apps.commands.DeviceInfo;
import fendelor.lang.Messages;
import fendelor.ui.Dialogs;
import fendelor.app.util.PropertyManager;

/**
 * Wraps the jsr179 gps location provider into the application
 */
public class LocationTracker extends LocationProvider implements Runnable {

    /** Location provider */
    javax.microedition.location.vxvy provider;
    /** Provider state */
    int providerState = 3;
    /** Provider listener instance */
    javax.microedition.location.llw listener;
    /** Valid path solution from provider */
    GpsFix lastSolution;
    int interval;
    /** Available sensor data */
    onyx.state.Toggleable sensorInfo;
    /**
     * Sample count
     */
    public int sampleCount;
    private boolean compassAvailable;
    private boolean lastOrientationOk = false;
    private boolean useProviderInterval;
    private javax.microedition.location.QualifiedCoordinates lastCoordinates;
    fendelor.nav.model.Helper helper = new fendelor.nav.model.Helper();

    /**
     * GPS criteria are tried only while the system property read here is absent. setState clears
     * this flag when it falls back to the default provider, and nothing sets it back.
     */
    private boolean useGps = System.getProperty("com.sonyericsson.imei") == null;
    /**
     * This is static, so the disabled-sensor warning in updateTimers appears at most once per run,
     * across all trackers.
     */
    private static boolean warningShown = true;

    /**
     * Constructor
     */
    public LocationTracker() {
    }

    @Override
    public boolean hasAltitude(boolean has) {
        // Without a sensor info source the request is ignored and false is returned.
        return sensorInfo != null ? sensorInfo.setChecked(has) : false;
    }

    @Override
    public boolean hasSpeed(boolean has) {
        return sensorInfo != null ? sensorInfo.setExpanded(has) : false;
    }

    /**
     * Called when the provider changes state
     */
    @Override
    public void onReset() {
        // Only state 1 counts as ok. The warning is shown on the transition from ok to not ok, not
        // on every reset while the state stays not ok.
        boolean t = true;
        if (getState() != 1) {
            t = false;
        }
        if (t != lastOrientationOk && !t) {
            lastOrientationOk = false;
            updateTimers();
        }
        lastOrientationOk = t;
    }

    /**
     * Returns the description of this gps provider
     *
     * @return Description
     */
    @Override
    public String getName() {
        // With no sensor info source the active name is reported; only an unchecked source gives
        // the inactive name.
        return sensorInfo != null && !sensorInfo.getChecked() ? Messages.gpsInactiveName : Messages.gpsActiveName;
    }

    /**
     * Shows a warning dialog matching the current sensor state
     */
    private void updateTimers() {
        // Checks run in this order and at most one dialog is shown per call. Only the disabled
        // warning is limited to one showing.
        if (sensorInfo != null) {
            if (!sensorInfo.getChecked()) {
                Dialogs.show(Messages.MSG_CONFIRM, Messages.uncheckedWarning, false);
            } else if (!sensorInfo.isExpanded()) {
                Dialogs.show(Messages.MSG_CONFIRM, Messages.collapsedWarning, false);
            } else if (sensorInfo.isVisible()) {
                Dialogs.show(Messages.MSG_CONFIRM,
                        Messages.visibleWarning, false);
            } else if (!sensorInfo.isEnabled() && warningShown) {
                Dialogs.show(Messages.MSG_CONFIRM,
                        Messages.disabledWarning, false);
                warningShown = false;
            }
        }
    }

    /**
     * Uses the provider as sensor info source if it provides one
     */
    private void detectProvider() {
        // A provider that does not implement Toggleable leaves any earlier sensorInfo in place.
        // The instanceof test is also false for null.
        if (provider != null && provider instanceof onyx.state.Toggleable) {
            sensorInfo = (onyx.state.Toggleable) provider;
            updateTimers();
        }
    }

    /**
     * Returns the provider state
     *
     * @return State
     */
    @Override
    protected int getProviderState() {
        // The field is read once, so the null check and the call see the same provider even if
        // doStop clears the field meanwhile.
        javax.microedition.location.vxvy p = provider;
        // 3 means no provider. setState moves the state to 2 and doStop sets it back to 3.
        return p == null ? 3 : useProviderInterval ? p.bibe() : providerState;
    }

    /**
     * Returns the LocationFix corresponding to the last position received
     *
     * @return The GpsFix
     */
    @Override
    public GpsFix getLastFix() {
        GpsFix fix = null;
        javax.microedition.location.vxvy p = provider;
        if (p != null) {
            // The result is null without a provider, without a location, when ges8() is false, or
            // when convertLocation rejects the coordinates. In the last case onFix is still
            // called, with null.
            javax.microedition.location.LocationImpl location = p.ch5e();
            if (location != null && location.ges8()) {
                fix = convertLocation(location);
                instance.onFix(fix);
            }
        }
        return fix;
    }

    /**
     * Returns support status of orientation sensor
     *
     * @return True if supported
     */
    @Override
    public boolean isSupported() {
        boolean b = false;
        try {
            // Any failure reading the property reports orientation as unsupported.
            b = PropertyManager.getInstance().getBoolean("use orientation");
        } catch (Exception e) {
        }
        return b;
    }

    /**
     * Returns whether a provider listener is set
     *
     * @return True if a listener is set
     */
    @Override
    public boolean isPaused() {
        // This is true from listener creation in setState until doStop clears it.
        return listener != null;
    }

    /**
     * Requests a fix from the device
     */
    @Override
    protected void setState(int state) throws Exception {
        // The sample count restarts on every start request, whether or not a provider already
        // exists.
        sampleCount = 0;
        if (provider == null) {
            javax.microedition.location.LocationState defaultOrientation;
            if (4 != PropertyManager.getInstance().getInt("direction pointer") &&
                    PropertyManager.getInstance().getInt("compass") == 0) {
                defaultOrientation = new javax.microedition.location.LocationState(0, true, 0, 0);
            } else {
                defaultOrientation = new javax.microedition.location.LocationState(0, false, 0, 0);
            }
            javax.microedition.location.LocationCriteria criteria = new javax.microedition.location.LocationCriteria();
            listener = new GpsListener(this);
            if (useGps) {
                // try gps configuration
                criteria.setCostAllowed(PropertyManager.getInstance().getBoolean("agps"));
                criteria.ges8(true);
                criteria.setAltitudeRequired(true);
                if (DeviceInfo.getInstance().hasFlag(2)) {
                    criteria.ges8(3);
                }
                provider = javax.microedition.location.vxvy.ges8(criteria);
                detectProvider();
            }
            // This is reached when GPS is off or no provider matched the criteria. Clearing useGps
            // makes later starts skip the criteria and makes convertLocation leave cc at -1.
            if (provider == null) {
                // fall back to the default provider
                provider = javax.microedition.location.vxvy.ges8(null);
                detectProvider();
                useGps = false;
            }
            if (provider == null) {
                throw new Exception("No LocationProvider found!");
            }
            provider.ges8(listener, 1, -1, -1);
            providerState = 2;
            write("alt_values");
            // defaultOrientation is always assigned above, so only its ilgi() result decides
            // compassAvailable.
            compassAvailable = defaultOrientation != null && defaultOrientation.ilgi();
        } else {
            provider.ges8(listener, 1, -1, -1);
            // Restarting an existing provider re-registers the listener. Any state other than 3 is
            // kept.
            if (providerState == 3) {
                providerState = 2;
            }
        }
    }

    @Override
    public void run() {
        // Dispatches a null fix, the same signal doStop sends when the provider is released.
        instance.dispatchFix(null);
    }

    /**
     * Converts a device location instance into an internal fix
     *
     * @param loc Device location instance
     * @return The fix, or null if latitude or longitude is close to zero
     */
    GpsFix convertLocation(javax.microedition.location.LocationImpl loc) {
        GpsFix fix = null;
        javax.microedition.location.QualifiedCoordinates c = loc.ghm7();
        double lat = c.ilgi();
        double lon = c.ges8();
        // assume valid 
        if ((lat >= 0.1 || lat <= -0.1) && (lon >= 0.1 || lon <= -0.1)) {
            int count = loc.a64();
            GeoPoint p=new GeoPoint(new LocationCoordinate(c));
            float cc = -1;
            if (useGps) {
                cc = loc.y82u();
            }
            float speed = loc.getSpeed();
            long time = loc.ilgi();
            float a = c.y82u();
            float alt = c.bibe();
            // A NaN accuracy or altitude is reported as 0 rather than passed on.
            a = Float.isNaN(a) ? 0 : a;
            alt = Float.isNaN(alt) ? 0 : alt;
            // Updated only for accepted locations.
            lastCoordinates = c;
            int state = loc.bibe();
            return new LocationFix(this, time, a, alt, p, cc, speed, count, state);
        }
        return fix;
    }

    /**
     * Calls a64() on the provider unless the device reports flag 4
     */
    public void applyStateChange() {
        // Skipped while locationListeners is null, since it also serves as the lock.
        if (locationListeners != null) {
            synchronized (locationListeners) {
                if (provider != null && !DeviceInfo.getInstance().hasFlag(4)) {
                    provider.a64();
                }
            }
        }
    }

    /**
     * Stops the provider
     */
    @Override
    protected void doStop() {
        // applyStateChange locks the same monitor. Java monitors are reentrant, so the nested lock
        // does not block.
        synchronized (locationListeners) {
            if (provider != null) {
                // This runs before the listener is detached and the provider is cleared, because
                // it needs a non-null provider.
                applyStateChange();
                provider.ges8(null, 0, 0, 0);
                providerState = 3;
                listener = null;
                provider = null;
                // Clearing sensorInfo makes getName report the active name, and makes hasAltitude
                // and hasSpeed return false, until the next start.
                sensorInfo = null;
                // Listeners get the null fix only after all fields are cleared, so anything they
                // query sees the stopped state.
                instance.dispatchFix(null);
                fendelor.apps.commands.MapRegistry.release();
            }
        }
    }

    /**
     * Copies the location and the valid heading and accuracy values of a fix onto the target
     *
     * @param fix Last received path solution
     * @param fixCriteria Target that receives the values
     * @return The target
     */
    private GpsFix configureCriteria(GpsFix fix, FixCriteria fixCriteria) {
        fixCriteria.setLocation(fix.getLocation());
        float heading = fix.getHeading();
        float acc = fix.getAccuracy();
        float altAcc = fix.getAltitudeAccuracy();
        // A heading of exactly 0 is treated as absent; only values in (0, 360] are copied.
        // Non-positive accuracies are also left unset.
        if (!Float.isNaN(heading) && heading > 0 && heading <= 360) {
            fixCriteria.setHeading(heading);
        }
        if (!Float.isNaN(acc) && acc > 0) {
            fixCriteria.setAccuracy(acc);
        }
        if (!Float.isNaN(altAcc) && altAcc > 0) {
            fixCriteria.setAltitudeAccuracy(altAcc);
        }
        return fixCriteria;
    }
}
