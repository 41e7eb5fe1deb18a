/*
 * Connects to an ANT+ heart-rate strap through the ANT+ plugin. connect rejects a null listener,
 * closes any earlier session, wraps the listener in a device-state receiver and an access-result
 * receiver, then asks the plugin for access with those two callbacks. close is the reverse: it
 * clears the heart-rate data subscription, releases plugin access, drops the handle and tells the
 * stored listener "stopped". Within this file heartRatePcc and receiver are only read and cleared;
 * both fields and subscribe are package-visible.
 */
package onyx.services;

import android.app.Activity;

import com.dsi.ant.plugins.antplus.pcc.AntPlusHeartRatePcc;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;

import javax.microedition.midlet.MIDlet;

import fendelor.app.util.Logger;

public class AntHeartRateDevice implements SensorDevice
{
    //region Fields
    AntPlusHeartRatePcc heartRatePcc;

    protected AntPluginPcc.IDeviceStateChangeReceiver deviceStateReceiver;
    protected AntPluginPcc.IPluginAccessResultReceiver accessResultReceiver;
    DeviceListener receiver;
    //endregion

    //region Implementation Methods...
    @Override
    public boolean accepts(DeviceDescriptor choice)
    {
        // Returns false for every descriptor, so no choice is taken up by this device.
        return false;
    }

    @Override
    public String formatState(DeviceDescriptor d)
    {
        // Gives null for any descriptor; callers get no saved-state text for ANT+.
        return null;
    }

    @Override
    public String getDeviceName()
    {
        return "ANT+";
    }

    @Override
    public void connect(DeviceListener listener, DeviceDescriptor device)
    {
        try
        {
            // Checked before close, so a null listener leaves an existing session running.
            if(listener==null)throw new Exception("receiver must not be null!");

            // Releases any earlier handle and notifies its listener before the receiver fields are
            // replaced below.
            close();

            setDeviceStateReceiver(listener);
            setAccessResultReceiver(listener);

            // The object from MIDlet.ges8() is passed both as the Activity and as the context; if
            // it is not an Activity the cast throws, and the catch rethrows that unchecked.
            AntPlusHeartRatePcc.requestAccess((Activity)MIDlet.ges8(), MIDlet.ges8(), accessResultReceiver, deviceStateReceiver);
        }
        catch (Throwable ex)
        {
            // rethrow itself throws; the throw keyword only satisfies the compiler that this path
            // ends.
            throw rethrow(ex);
        }
    }

    @Override
    public void close()
    {
        // Release the reference to the PCC
        if(heartRatePcc != null)
        {
            // Clean up registered handlers

            try
            {
                // A null listener makes subscribe pass null to the plugin, which clears the data
                // handler.
                subscribe(heartRatePcc, null);
            }
            catch (final Exception ex)
            {
                Logger.logException("unsubscribeEvents", ex);
            }

            // Kept in its own try so a failed unsubscribe does not skip releasing access.
            try
            {
                heartRatePcc.releaseAccess();
            }
            catch (final Exception ex)
            {
                Logger.logException("mHeartRatePcc.releaseAccess", ex);
            }

            heartRatePcc = null;

            // Only reached when a handle existed, so close with no handle neither notifies nor
            // clears receiver.
            if(receiver!=null)receiver.onStatus(false, "stopped");
            receiver = null;
        }
    }
    //endregion

    //region Private Methods...
    private void setDeviceStateReceiver(DeviceListener receiver)
    {
        deviceStateReceiver  = new DeviceStateReceiver(this,receiver);
    }

    private void setAccessResultReceiver(DeviceListener receiver)
    {
        accessResultReceiver = new AccessResultReceiver(this, receiver);
    }

    /**
     * A non-null listener gets a fresh HeartRateReceiver on each call, replacing any earlier
     * subscription.
     */
    void subscribe(AntPlusHeartRatePcc hrPcc, DeviceListener listener)
    {
        if(listener==null)
        {
            hrPcc.subscribeHeartRateDataEvent(null);
        }
        else
        {
            HeartRateReceiver r = new HeartRateReceiver(this, listener);
            hrPcc.subscribeHeartRateDataEvent(r);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The unchecked cast lets T be inferred as RuntimeException at the call site, so checked
        // exceptions pass out of methods that do not declare them.
        throw (T) thrown;
    }
    //endregion
}
