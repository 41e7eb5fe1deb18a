/*
 * Base class for position sources, with static code that picks and holds the single active source.
 * getInstance runs detectProvider, which turns the "gps source" setting or a class probe into a
 * type. createProvider then builds the matching subclass, hands over listeners from a replaced
 * source and registers settings that reach the instance through write. dispatchFix and
 * onProviderChanged both update state sounds, poll the registered PeriodicTimers and notify the
 * priority-ordered listeners; a state change passes a null fix. start and stop report a temporary
 * state through pendingState while listeners run.
 */
package fendelor.coord;

import java.util.Vector;

import fendelor.apps.commands.DeviceInfo;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.MapVisitor;
import fendelor.lang.Messages;
import app.map.Layer;
import fendelor.kce.filter.WeightedAverageFilter;
import fendelor.sound.SoundManager;
import fendelor.app.util.Logger;
import fendelor.util.OptionList;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.ReportWriter;
import fendelor.app.util.ResourceFilter;

public abstract class LocationProvider implements MapVisitor,
        ReportWriter
{
    /**
     * Cleared by dispose so that the next getInstance repeats detection. createProvider sets it
     * whenever it builds a provider.
     */
    protected static boolean initialized;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_BLUETOOTH = 1;
    public static final int TYPE_JSR179 = 2;
    public static final int TYPE_LOGFILE = 3;
    public static final int TYPE_NMEA = 4;
    public static int providerType = TYPE_NONE;
    /**
     * Last state seen by applyStateChange. It is static, so it survives a provider switch, and the
     * new source's first state is compared with the old source's last one.
     */
    private static long lastState;

    /**
     * Added to every altitude in applyAltitude. write only accepts values from -99 to 99.
     */
    protected static int altAdjustment = 0;

    static public LocationProvider instance = null;

    private static final int STATE_INVALID = -1;

    /**
     * Kept sorted by descending priority by visitNode. createProvider can hand this list to a
     * replacing provider.
     */
    protected Vector locationListeners = new Vector();

    private WeightedAverageFilter altFilter;
    protected int altMode;

    /**
     * While not STATE_INVALID, getState reports this value instead of the subclass state. start
     * and stop set it only for the length of their onProviderChanged call.
     */
    private int pendingState = STATE_INVALID;
    private Vector timers = new Vector();
    private boolean started;

    private static long lastBlinkTime;

    public void onReset()
    {
    }

    public abstract GpsFix getLastFix();

    public void stop()
    {
        if (started)
        {
            // Cleared before doStop, so a repeated stop call during shutdown does nothing.
            started = false;
            doStop();
            try
            {
                // Listeners see state 7 during this notification. The finally restores
                // STATE_INVALID even if the notification throws.
                pendingState = 7;
                onProviderChanged(this);
            } finally
            {
                pendingState = STATE_INVALID;
            }
        }
    }

    public void start(int type, int initialState) throws Exception
    {
        if (!started)
        {
            try
            {
                pendingState = initialState;
                // Listeners hear about initialState before setState starts the subclass.
                onProviderChanged(this);
            } finally
            {
                pendingState = STATE_INVALID;
            }
            // If setState throws, started stays false and the start count is not raised, so start
            // can be tried again.
            setState(type);
            started = true;
            fendelor.app.util.DeviceInfo.getInstance().startCount++;
        }
    }

    public void startWithState(int type) throws Exception
    {
        // Announces state 5 to listeners while starting.
        start(type, 5);
    }

    public int getState()
    {
        int pendingState = this.pendingState;
        return pendingState != STATE_INVALID ? pendingState
                : getProviderState();
    }

    protected abstract int getProviderState();

    protected abstract void setState(int state) throws Exception;

    protected abstract void doStop();

    public boolean isSupported()
    {
        return false;
    }

    public boolean isPaused()
    {
        return false;
    }

    public boolean hasAltitude(boolean has)
    {
        return false;
    }

    public boolean hasSpeed(boolean has)
    {
        return false;
    }

    public static void dispose()
    {
        // Resetting the flag makes the next getInstance run detection again. The current source is
        // stopped and loses its listeners.
        initialized = false;
        if (instance != null)
        {
            instance.stop();
            if (instance.locationListeners != null)
                instance.locationListeners.removeAllElements();
            instance = null;
        }
    }

    public static LocationProvider getInstance()
            throws ClassNotFoundException, IllegalAccessException,
            InstantiationException
    {
        detectProvider();
        return createProvider(providerType);
    }

    public static LocationProvider createProvider(int type)
            throws ClassNotFoundException, IllegalAccessException,
            InstantiationException
    {

        Vector oldListeners = null;
        // A different type replaces the source: the old one is stopped and its listeners are kept
        // for the new one. Asking for the current type returns the existing instance as it is,
        // with no new setting registration.
        if (instance != null && providerType != type)
        {
            instance.stop();
            oldListeners = instance.locationListeners;
            instance = null;
        }

        if (instance == null)
        {
            providerType = type;
            initialized = true;
            // TYPE_NONE or an unknown type matches no case. instance then stays null and null is
            // returned, although providerType and initialized are already set.
            switch (providerType)
            {
            case TYPE_BLUETOOTH:
            {
                instance = new fendelor.gps.GpsReceiver();
                providerType = TYPE_BLUETOOTH;
                break;
            }

            case TYPE_NMEA:
            {
                instance = new fendelor.gps.GpsReceiver(
                        "comm:AT5;baudrate=9600", true);
                break;
            }

            case TYPE_JSR179:
            {
                instance = (LocationProvider) Class.forName(
                        "fendelor.coord.LocationTracker").newInstance();

                providerType = TYPE_JSR179;
                break;
            }

            case TYPE_LOGFILE:
            {
                String logPath = fendelor.apps.commands.MapRegistry
                        .getCurrentMap().translate("app")
                        + "/gps.trk";

                // Falls back to gps.txt in the same directory when gps.trk is not readable; the
                // fallback path is not checked.
                if (!fendelor.app.util.StorageRegistry.isReadable(logPath))
                {
                    logPath = fendelor.apps.commands.MapRegistry
                            .getCurrentMap().translate("app")
                            + "/gps.txt";
                }

                instance = new fendelor.gps.GpsReceiver(logPath, false);
                providerType = TYPE_LOGFILE;
            }
            }

            if (instance != null)
            {
                // Old listeners are moved over only if the new source has none of its own yet.
                if (oldListeners != null
                        && instance.locationListeners.size() == 0)
                {
                    instance.locationListeners = oldListeners;
                }

                PropertyManager.getInstance().registerProperty("alt_adjustment",
                        "" + DeviceInfo.getInstance().getMagic(),
                        new ResourceFilter(72, 3, 2,
                                Messages.altAdjustmentTitle,
                                Messages.altAdjustmentHelp, null,
                                instance));
                // Calling write right after each registration applies the setting's current value
                // to the new instance.
                instance.write("alt_adjustment");

                PropertyManager.getInstance().registerProperty("agps", "true",
                        new ResourceFilter(8, 2, 162,
                                Messages.agpsTitle,
                                Messages.agpsHelp));

                PropertyManager.getInstance().registerProperty("use orientation",
                        "true", new ResourceFilter(8, 2, 2,
                                        Messages.orientationTitle,
                                        Messages.orientationHelp));

                PropertyManager.getInstance().registerProperty("coordinate format",
                        "0",
                        new ResourceFilter(8, 1, 2,
                                Messages.coordFormatTitle,
                                Messages.coordFormatHelp,
                                new OptionList(
                                        GeoPoint.coordinateFormats),
                                instance));
                instance.write("coordinate format");

                String[] altValues;
                // Without a sensor the list has two entries, so index 1 is the second option.
                // write maps that case to altMode 2, the mode the third option selects when a
                // sensor exists.
                if (DeviceInfo.getInstance().hasSensor)
                {
                    altValues = new String[] { "GPS", "Luftdruck",
                            "H\u00f6henmodell" };
                } else
                {
                    altValues = new String[] { "GPS", "H\u00f6henmodell" };
                }

                PropertyManager.getInstance().registerProperty("alt_values", "0",
                        new ResourceFilter(8, 3, 2,
                                Messages.altValuesTitle,
                                Messages.altValuesHelp,
                                new OptionList(altValues), instance));
                instance.write("alt_values");

                PropertyManager.getInstance().registerProperty("alt_filter", "1",
                        new ResourceFilter(8, 3, 2,
                                Messages.altFilterTitle,
                                Messages.altFilterHelp,
                                new OptionList(new String[] {
                                        "Kein Filter",
                                        "Leichter Filter",
                                        "Starker Filter",
                                        "Sehr starker Filter" }),
                                instance));
                instance.write("alt_filter");

                PropertyManager.getInstance().registerProperty("local_dist",
                        "false", new ResourceFilter(8, 2, 162,
                                Messages.localDistTitle,
                                Messages.localDistHelp));
                instance.write("local_dist");
            }
        }
        return instance;
    }

    public static int getProviderType()
    {
        return providerType;
    }

    private static void detectProvider()
    {
        // Runs once per initialization cycle; dispose resets the flag.
        if (!initialized)
        {
            providerType = TYPE_NONE;
            try
            {
                OptionList sources = new OptionList(System
                        .getProperty("com.sonyericsson.imei") == null ? Messages.gpsSources
                        : Messages.gpsSourcesSonyEricsson);
                PropertyManager.getInstance().registerProperty("gps source",
                        "0", new ResourceFilter(72, 3,
                                DeviceInfo.getInstance().settingsFlags | 2,
                                Messages.gpsSourceTitle,
                                Messages.gpsSourceHelp, sources,
                                PropertyManager.defaultWriter));
                int choice = PropertyManager.getInstance().getInt("gps source");
                // On vendor 5, when the current map has no device named "Bluetooth", the choice is
                // forced to 0 so the type is probed instead.
                if (DeviceInfo.isVendor(5)
                        && MapRegistry.getCurrentMap().findDevice(
                                "Bluetooth") == null)
                    choice = 0;

                if (choice == 1)
                {
                    providerType = TYPE_BLUETOOTH;
                } else if (choice == 2)
                {
                    providerType = TYPE_NMEA;
                } else
                {
                    // Probes by class name. If the first class loads, the type is JSR-179;
                    // otherwise, if the second loads, it is Bluetooth; otherwise it is none.
                    // Throwable is caught because a missing class can surface as an Error as well
                    // as an exception.
                    if (providerType == TYPE_NONE)
                    {
                        try
                        {
                            Class.forName("javax.microedition.location.vxvy");
                            providerType = TYPE_JSR179;
                        } catch (Throwable e)
                        {
                            try
                            {
                                Class.forName("javax.nqy2.uzv");
                                providerType = TYPE_BLUETOOTH;
                            } catch (Throwable t)
                            {
                                providerType = TYPE_NONE;
                            }
                        }
                    }

                    // Only this probing branch marks detection as done here. Choices 1 and 2 rely
                    // on createProvider to set the flag.
                    initialized = true;
                }
            } catch (Exception ex)
            {
                Logger.logException("LocationProvider init", ex);
            }
        }
    }

    public static void toggleBlink()
    {
        long now = System.currentTimeMillis();
        // Flips blinkOn at most once per 500 ms and only when a blink is pending, and the flip
        // clears that pending request.
        if (now - lastBlinkTime > 500 && Layer.blinkPending)
        {
            Layer.blinkOn = !Layer.blinkOn;
            Layer.blinkPending = false;
            lastBlinkTime = now;
        }

    }

    @Override
    public void visitNode(PositionListener listener)
    {
        synchronized (locationListeners)
        {
            // Duplicates are ignored. The new listener goes before the first one whose priority is
            // not higher, so among equal priorities the newest comes first. Example: priorities 9,
            // 5, 1 plus a new 5 give 9, new 5, old 5, 1.
            if (!locationListeners.contains(listener))
            {
                int i = 0;
                for (; i < locationListeners.size(); i++)
                {
                    PositionListener ll = (PositionListener) locationListeners
                            .elementAt(i);
                    if (ll != null && ll.getPriority() <= listener.getPriority())
                        break;
                }
                locationListeners.insertElementAt(listener, i);
            }
        }
    }

    @Override
    public void leaveNode(PositionListener locationListener)
    {
        synchronized (locationListeners)
        {
            locationListeners.removeElement(locationListener);
        }
    }

    @Override
    public void visitEdge(PeriodicTimer timer)
    {
        synchronized (timers)
        {
            // Each timer is kept once, in insertion order, and updateTimers polls them in that
            // order.
            if (!timers.contains(timer))
            {
                timers.addElement(timer);
            }
        }
    }

    @Override
    public void leaveEdge(PeriodicTimer timer)
    {
        synchronized (timers)
        {
            timers.removeElement(timer);
        }
    }

    private boolean useFixIfUsable(GpsFix fix)
    {
        boolean used = true;
        final fendelor.apps.commands.MapController mc = MapRegistry
                .getCurrentMap().getCommandHost();
        GeoPoint loc = fix.getLocation();
        // Returns true only when both a map controller and a location exist and the altitude is 0
        // or below or the pixel row is under 40; in that case pos[0] is written into the altitude.
        // Otherwise the fix is left to applyAltitude.
        if (mc != null && loc != null)
        {
            int[] pos = mc.toPixels(loc);
            final int x = pos[0];
            final int y = pos[1];
            if (loc.getAltitude() <= 0 || y < 40)
            {
                loc.setAltitude(x);
            } else
            {
                used = false;
            }
        } else
        {
            used = false;
        }

        return used;
    }

    private void applyAltitude(GpsFix fix, float altAdjustment)
    {

        if (fix != null && fix.isValid())
        {
            GeoPoint loc = fix.getLocation();
            int alt = (int) loc.getAltitude();
            final int vacc = (int) fix.getAltitudeAccuracy();
            int multiplier = 1;
            if (vacc > 0)
            {
                // Integer division gives the filter weight: vertical accuracy 20 gives 5, anything
                // above 100 gives 0, and an unknown accuracy (0 or below) keeps 1.
                multiplier = 100 / vacc;
            }

            if (altFilter != null)
            {
                alt = altFilter.update(alt, multiplier);
            }

            // Clamping happens before the adjustment is added. A raw -12 with adjustment 5 ends as
            // 5, and a negative adjustment can still give a negative result.
            if (alt < 0)
            {
                alt = 0;
            }

            loc.setAltitude(alt + altAdjustment);
        }
    }

    public void onFix(GpsFix fix)
    {
        // In mode 2 useFixIfUsable is tried first, and applyAltitude runs only if it declines.
        // Short-circuiting means useFixIfUsable is never called in other modes.
        if (altMode != 2 || !useFixIfUsable(fix))
        {
            applyAltitude(fix, altAdjustment);
        }
    }

    public static void reportCurrent()
    {
        if (instance != null)
        {
            try
            {
                // Resends the last fix through the normal dispatch path, including timer polling
                // and state sounds. Failures are printed, not passed on.
                instance.dispatchFix(instance.getLastFix());
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    private void applyStateChange()
    {
        final int provState = getState();
        // State 4 is ignored entirely: the mode is not reset, no sound plays and lastState is
        // kept.
        if (provState != 4)
        {
            if (provState != 1)
            {
                GpsState.mode = 0;
            }

            if (lastState != provState)
            {
                // Sounds play only on a change of state: the standard sound on entering state 1,
                // and the important sound on leaving 1 for 2 or 3.
                if (provState == 1)
                {
                    SoundManager.instance.standardSound.play();
                } else if (lastState == 1
                        && (provState == 2 || provState == 3))
                {
                    SoundManager.instance.importantSound.play();
                }
            }

            lastState = provState;
        }

    }

    private void updateTimers()
    {
        for (int i = 0; i < timers.size(); i++)
        {
            ((PeriodicTimer) timers.elementAt(i)).poll();
        }
    }

    public void dispatchFix(GpsFix fix)
    {
        applyStateChange();
        updateTimers();
        notifyListeners(this, fix);
    }

    protected void onProviderChanged(LocationProvider provider)
    {
        applyStateChange();
        updateTimers();
        // State changes reach listeners with a null fix, so every listener must accept null.
        notifyListeners(provider, null);
    }

    private void notifyListeners(LocationProvider provider, GpsFix fix)
    {
        PositionListener listener = null;
        for (int i = 0; i < locationListeners.size(); i++)
        {
            // Each listener call has its own try, so one failing listener does not stop the rest
            // from being notified.
            try
            {
                listener = ((PositionListener) locationListeners
                        .elementAt(i));
                if (listener != null)
                {
                    listener.onPosition(provider, fix);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                Logger.logException("Notify LocationListener failed! "
                        + listener, e);
            }
        }
    }

    @Override
    public synchronized void write(String key)
    {
        if (key.equals("alt_adjustment"))
        {
            final int adjustment = PropertyManager.getInstance().getInt(
                    "alt_adjustment");
            // Values outside -99..99 are dropped and the previous adjustment stays.
            if (adjustment < 100 && adjustment > -100)
            {
                altAdjustment = adjustment;
            }
        } else if (key.equals("coordinate format"))
        {
            GeoPoint.coordinateFormat = GeoPoint.parseFormat(PropertyManager
                    .getInstance().getString("coordinate format"));
        } else if (key.equals("alt_values"))
        {
            altMode = PropertyManager.getInstance().getInt("alt_values");
            switch (altMode)
            {
            case 0:
            {
                hasSpeed(false);
                break;
            }
            case 1:
            {
                // hasSpeed(true) is used only for mode 1 with a sensor. Without a sensor the mode
                // becomes 2 and falls into case 2.
                if (DeviceInfo.getInstance().hasSensor)
                {
                    hasSpeed(true);
                    break;
                }
                altMode = 2;
                // fall through
            }
            case 2:
            {
                hasSpeed(false);
            }
            }
        } else if (key.equals("alt_filter"))
        {
            // Values other than 0 to 3 leave the current filter in place. Each accepted value
            // replaces the filter object or removes it.
            switch (PropertyManager.getInstance().getInt("alt_filter"))
            {
            case 0:
            {
                altFilter = null;
                break;
            }
            case 1:
            {
                altFilter = new WeightedAverageFilter(10);
                break;
            }
            case 2:
            {
                altFilter = new WeightedAverageFilter(30);
                break;
            }
            case 3:
            {
                altFilter = new WeightedAverageFilter(100);
                break;
            }
            }
        } else if (key.equals("local_dist"))
        {
            javax.microedition.location.vxvy.ci4y = PropertyManager
                    .getInstance().getBoolean("local_dist");
        }
    }

    public static boolean isValidState(int state)
    {
        // Only states 3 and 7 count as valid.
        return state == 3 || state == 7;
    }

    public String getName()
    {
        return Messages.providerName;
    }

    @Override
    public String toString()
    {
        return "LocationProvider";
    }

    @Override
    public boolean equals(Object obj)
    {
        // Compares toString output, so any two providers that keep this toString are equal
        // whatever their type or state. null is never equal.
        return obj != null ? toString().equals(obj.toString()) : false;
    }
}
