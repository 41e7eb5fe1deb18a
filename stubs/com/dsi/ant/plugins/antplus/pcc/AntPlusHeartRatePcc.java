// Stand-in for the ANT+ plugin library's heart-rate monitor connection
// (com.dsi.ant.plugins.antplus.pcc.AntPlusHeartRatePcc): only the members the app calls. Its
// device is a plain one whose heart rate the run gives in the system property "antplus.heartrate"
// (beats per minute); without that property the plugin service counts as not installed.
package com.dsi.ant.plugins.antplus.pcc;

import java.math.BigDecimal;
import java.util.EnumSet;

import android.app.Activity;
import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;

/**
 * A heart-rate monitor granted by the plugin service. A subscriber hears the given rate once a
 * second until it unsubscribes or the access is released.
 */
public class AntPlusHeartRatePcc extends AntPluginPcc
{
    /** System property with the heart rate the stand-in device reports. */
    public static final String RATE_PROPERTY = "antplus.heartrate";
    static final long PERIOD_MS = 1000;

    /** Quality of a computed value. */
    public enum DataState
    {
        LIVE_DATA, INITIAL_VALUE, ZERO_DETECTED, UNRECOGNIZED
    }

    /** Hears each heart-rate event. */
    public interface IHeartRateDataReceiver
    {
        void onNewHeartRateData(long estTimestamp, EnumSet<EventFlag> eventFlags, int computedHeartRate,
                long heartBeatCount, BigDecimal heartBeatEventTime, DataState dataState);
    }

    private final int rate;
    private volatile IHeartRateDataReceiver dataReceiver;
    private Thread sender;

    AntPlusHeartRatePcc(int rate)
    {
        this.rate = rate;
    }

    /**
     * Asks for a heart-rate monitor. The answer comes on another thread, as from the service.
     */
    public static void requestAccess(Activity activity, Context context,
            final IPluginAccessResultReceiver<AntPlusHeartRatePcc> resultReceiver,
            final IDeviceStateChangeReceiver stateReceiver)
    {
        final String given = System.getProperty(RATE_PROPERTY);
        Thread t = new Thread("AntPlusHeartRatePcc access")
        {
            @Override
            public void run()
            {
                int rate;
                try
                {
                    rate = given == null ? -1 : Integer.parseInt(given.trim());
                }
                catch (NumberFormatException e)
                {
                    rate = -1;
                }
                if (rate < 0)
                {
                    resultReceiver.onResultReceived(null, RequestAccessResult.DEPENDENCY_NOT_INSTALLED, DeviceState.DEAD);
                    return;
                }
                AntPlusHeartRatePcc pcc = new AntPlusHeartRatePcc(rate);
                pcc.stateReceiver = stateReceiver;
                resultReceiver.onResultReceived(pcc, RequestAccessResult.SUCCESS, DeviceState.TRACKING);
            }
        };
        t.setDaemon(true);
        t.start();
    }

    /** Subscribes a receiver to the heart-rate events, or unsubscribes with null. */
    public synchronized void subscribeHeartRateDataEvent(IHeartRateDataReceiver receiver)
    {
        dataReceiver = receiver;
        if (receiver != null && sender == null && !released)
        {
            sender = new Thread("AntPlusHeartRatePcc data")
            {
                @Override
                public void run()
                {
                    long beats = 0;
                    long start = System.currentTimeMillis();
                    while (!released)
                    {
                        IHeartRateDataReceiver r = dataReceiver;
                        if (r == null)
                            break;
                        long now = System.currentTimeMillis();
                        beats += Math.max(1, rate * PERIOD_MS / 60000);
                        r.onNewHeartRateData(now, EnumSet.noneOf(EventFlag.class), rate, beats,
                                BigDecimal.valueOf(now - start, 3), DataState.LIVE_DATA);
                        try
                        {
                            Thread.sleep(PERIOD_MS);
                        }
                        catch (InterruptedException e)
                        {
                            break;
                        }
                    }
                    synchronized (AntPlusHeartRatePcc.this)
                    {
                        sender = null;
                    }
                }
            };
            sender.setDaemon(true);
            sender.start();
        }
    }

    @Override
    public void releaseAccess()
    {
        dataReceiver = null;
        super.releaseAccess();
    }
}
