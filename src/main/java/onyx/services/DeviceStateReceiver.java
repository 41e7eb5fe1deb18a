/*
 * Passes ANT+ plugin device-state changes on to a DeviceListener. Each change becomes one onStatus
 * call with succeeded set to false and text built from the state's name and integer value.
 */
package onyx.services;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;

class DeviceStateReceiver implements AntPluginPcc.IDeviceStateChangeReceiver
{
    //region Fields...
    final DeviceListener receiver;
    final AntHeartRateDevice owner;
    //endregion

    //region Constructor...
    DeviceStateReceiver(AntHeartRateDevice owner, DeviceListener receiver)
    {
        this.owner = owner;
        this.receiver = receiver;
    }
    //endregion

    @Override
    public void onDeviceStateChange(DeviceState state)
    {
        // A state whose name is X and whose integer value is 2 is reported as "X (2)".
        receiver.onStatus(false, state.name() + " (" + state.getIntValue() + ")");
    }
}
