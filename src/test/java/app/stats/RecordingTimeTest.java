/*
 * Starts the StatsManager clock, stops it with shutdown, and checks that the duration statistic no
 * longer grows.
 */
package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.J2meTestRunner;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import fendelor.lang.StringTableImpl_EN;
import fendelor.stats.statistic.StatisticKey;

/** The recording time of StatsManager counts while running and stands still during a pause. */
@RunWith(J2meTestRunner.class)
public class RecordingTimeTest
{
    @BeforeClass
    public static void englishTexts()
    {
        new StringTableImpl_EN();
    }

    @After
    public void stopStatistics()
    {
        StatsManager.releaseInstance();
    }

    @Test
    public void pauseStopsTheClock() throws Exception
    {
        StatsService stats = StatsManager.getInstance();
        stats.start(this);
        // 1.3 s leaves room for at least one whole second to be counted.
        Thread.sleep(1300);
        stats.shutdown();
        StatisticValue time = stats.getStatistic(StatisticKey.DURATION);
        int atPause = time.getIntValue();
        assertTrue(atPause >= 1);
        // 1.2 s would add at least another second if the clock still ran.
        Thread.sleep(1200);
        assertEquals(atPause, time.getIntValue());
    }
}
