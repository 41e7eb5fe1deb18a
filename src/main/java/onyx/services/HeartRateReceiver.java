package onyx.services;

import java.math.BigDecimal;
import java.util.EnumSet;

import com.dsi.ant.plugins.antplus.pcc.AntPlusHeartRatePcc;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;

/**
 * Passes each ANT+ heart-rate event on as a timestamped value (beats per minute).
 */
class HeartRateReceiver implements AntPlusHeartRatePcc.IHeartRateDataReceiver
{
    //region Fields...
    final DeviceListener receiver;
    final AntHeartRateDevice owner;
    //endregion

    //region Constructor...
    HeartRateReceiver(AntHeartRateDevice owner, DeviceListener receiver)
    {
        this.owner = owner;
        this.receiver = receiver;
    }
    //endregion

    @Override
    public void onNewHeartRateData(long estTimestamp, EnumSet<EventFlag> eventFlags, int computedHeartRate,
            long heartBeatCount, BigDecimal heartBeatEventTime, AntPlusHeartRatePcc.DataState dataState)
    {
        receiver.onTimestampedValue(estTimestamp, computedHeartRate);
    }
}
