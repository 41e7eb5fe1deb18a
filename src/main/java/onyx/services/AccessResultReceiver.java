package onyx.services;

import com.dsi.ant.plugins.antplus.pcc.AntPlusHeartRatePcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;

/**
 * Hears the ANT+ plugin's answer to the access request: on success the device keeps the
 * connection and subscribes the listener to the heart rate; otherwise the listener hears why not.
 */
class AccessResultReceiver implements AntPluginPcc.IPluginAccessResultReceiver<AntPlusHeartRatePcc>
{
    //region Fields...
    final DeviceListener receiver;
    final AntHeartRateDevice owner;
    //endregion

    //region Constructor...
    AccessResultReceiver(AntHeartRateDevice owner, DeviceListener receiver)
    {
        this.owner = owner;
        this.receiver = receiver;
    }
    //endregion

    @Override
    public void onResultReceived(AntPlusHeartRatePcc result, RequestAccessResult resultCode, DeviceState initialDeviceState)
    {
        if (resultCode == RequestAccessResult.SUCCESS && result != null)
        {
            owner.heartRatePcc = result;
            owner.receiver = receiver;
            receiver.onStatus(true, initialDeviceState.name() + " (" + initialDeviceState.getIntValue() + ")");
            owner.subscribe(result, receiver);
        }
        else
        {
            receiver.onStatus(false, resultCode.name());
        }
    }
}
