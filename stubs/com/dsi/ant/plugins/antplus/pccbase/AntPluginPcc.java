// Stand-in for the ANT+ plugin library's base of device connections
// (com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc): only the members the app calls.
package com.dsi.ant.plugins.antplus.pccbase;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;

/**
 * A connection to one ANT+ device that the plugin service granted; releaseAccess ends it.
 */
public abstract class AntPluginPcc
{
    /** Hears whether the plugin service granted the device. */
    public interface IPluginAccessResultReceiver<T extends AntPluginPcc>
    {
        void onResultReceived(T result, RequestAccessResult resultCode, DeviceState initialDeviceState);
    }

    /** Hears the state changes of the device. */
    public interface IDeviceStateChangeReceiver
    {
        void onDeviceStateChange(DeviceState newDeviceState);
    }

    protected volatile IDeviceStateChangeReceiver stateReceiver;
    protected volatile boolean released;

    /** Ends the connection; the device reports DEAD once. */
    public void releaseAccess()
    {
        if (!released)
        {
            released = true;
            IDeviceStateChangeReceiver r = stateReceiver;
            stateReceiver = null;
            if (r != null)
                r.onDeviceStateChange(DeviceState.DEAD);
        }
    }
}
