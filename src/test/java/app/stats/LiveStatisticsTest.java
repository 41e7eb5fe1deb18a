/*
 * Drives StatsManager with fixes and reads its statistics by key. Each test sets a proxy AppHost
 * as the current map; its PositionController, built by answering, returns the test's track as
 * start or end position. GpsFix objects made by fix are fed through ResultListener.onEvent. The
 * manager is released after each test, and every test calls getInstance only after setting its
 * map.
 */
package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.J2meTestRunner;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.PositionController;
import fendelor.coord.GeoPoint;
import fendelor.coord.GpsFix;
import fendelor.kce.statistic.AltitudeGain;
import fendelor.kce.statistic.Distance;
import fendelor.kce.statistic.DistanceStart;
import fendelor.kce.statistic.ElevationLossStatistic;
import fendelor.kce.statistic.HourglassTimeStatistic;
import fendelor.kce.statistic.LossStatistic;
import fendelor.kce.statistic.MaxSpeedStatistic;
import fendelor.kce.statistic.PaceStatistic;
import fendelor.kce.statistic.SpeedAverage;
import fendelor.kce.settings.PriorityItem;
import fendelor.lang.StringTableImpl_EN;
import fendelor.track.Track;
import fendelor.track.TrackPoint;

/** The live statistics of StatsManager while a known track is shown and fixes come in. */
@RunWith(J2meTestRunner.class)
public class LiveStatisticsTest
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

    /** An implementation of the interface answering the named methods, and null, false or 0 otherwise. */
    static Object answering(Class<?> type, final Object... answers)
    {
        // The proxy implements exactly one interface; answers are read in pairs of method name and
        // value, for example ("getStartPosition", track).
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler()
        {
            public Object invoke(Object proxy, Method m, Object[] args)
            {
                // Methods are matched by name only, so overloads share one answer, and the first
                // matching pair wins.
                for (int i = 0; i < answers.length; i += 2) {
                    if (m.getName().equals(answers[i])) {
                        return answers[i + 1];
                    }
                }
                Class<?> r = m.getReturnType();
                // Any other method that returns a primitive other than boolean or int must be
                // listed in answers, because a null result cannot be unboxed and the proxy call
                // then throws.
                return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0) : null;
            }
        });
    }

    static GpsFix fix(final double lat, final float alt, final float speed)
    {
        // Only latitude, altitude and speed vary; longitude 8.5 matches the tracks, and every fix
        // has timestamp 0.
        return new GpsFix()
        {
            public float getAltitude() { return alt; }
            public int getSatelliteCount() { return 6; }
            public float getDilution() { return 1.0F; }
            public boolean isValid() { return true; }
            public GeoPoint getLocation() { return new GeoPoint(lat, 8.5, alt); }
            public float getAccuracy() { return 5.0F; }
            public float getAltitudeAccuracy() { return 10.0F; }
            public float getSpeed() { return speed; }
            public float getHeading() { return 0.0F; }
            public int getFixType() { return 4; }
            public int getStatus() { return 0; }
            public long getTimestamp() { return 0; }
        };
    }

    @Test
    public void distanceAscentDescentSpeedPaceAndDuration()
    {
        // 4 x 100.5 m in 80 s, up 10, down 5, up 15
        Track track = new Track(true, null);
        // Four steps of 100.5 m make 402 m, shown as "0.40" km.
        double step = 100.5 / 111194.93;
        // Ascent 10 + 15 = 25 m, descent 5 m.
        float[] altitudes = { 400, 410, 405, 420, 420 };
        for (int i = 0; i < altitudes.length; i++) {
            // 80 s in all gives "01:20", and 80 s over the 0.40 km shown gives a pace of 200 s,
            // "3:20" per km.
            track.addPoint(new TrackPoint(new GeoPoint(47.3 + i * step, 8.5, altitudes[i]), null, null, 1400000000L + 20 * i));
        }
        track.recordStats();
        // Start and end position both answer the same track.
        PositionController tracks = (PositionController) answering(PositionController.class,
            "getStartPosition", track, "getEndPosition", track);
        MapRegistry.setCurrentMap((AppHost) answering(AppHost.class, "getPositionController", tracks));

        // The 30 fixes at 5 m/s give the maximum speed 5 x 3.6 = "18.0" km/h.
        StatsService stats = StatsManager.getInstance();
        // walking on at 5 m/s
        for (int i = 0; i < 30; i++) {
            ((ResultListener) stats).onEvent(fix(47.3 + i * 0.0001, 400 + i, 5.0F));
        }

        assertEquals("0.40", stats.getStatistic(Distance.distanceSlot).format());
        assertEquals(25, stats.getStatistic(AltitudeGain.gainSlot).getIntValue());
        assertEquals(5, stats.getStatistic(LossStatistic.statisticId).getIntValue());
        assertEquals("18.0", stats.getStatistic(MaxSpeedStatistic.statisticId).format());
        assertEquals("3:20", stats.getStatistic(PaceStatistic.statisticId).format());
        assertEquals("01:20", stats.getStatistic(HourglassTimeStatistic.statisticId).format());
    }

    /** The height loss per hour of the shown track: 100 m down in 20 minutes (and 1 km on) is 300 m/h. */
    @Test
    public void heightLossPerHourOfTheShownTrack()
    {
        Track track = new Track(true, null);
        float[] altitudes = { 400, 450, 350 };
        for (int i = 0; i < altitudes.length; i++) {
            // Points are 500 m and 600 s apart: 1 km and 20 minutes, with the loss all on the
            // second leg. Only the start position is answered; the end position is null.
            track.addPoint(new TrackPoint(new GeoPoint(47.3 + i * 500 / 111194.93, 8.5, altitudes[i]), null, null, 1400000000L + 600 * i));
        }
        track.recordStats();
        MapRegistry.setCurrentMap((AppHost) answering(AppHost.class, "getPositionController",
            answering(PositionController.class, "getStartPosition", track)));
        StatsService stats = StatsManager.getInstance();
        ((ResultListener) stats).onEvent(fix(47.31, 350, 1.0F));
        assertEquals(300, stats.getStatistic(ElevationLossStatistic.statisticKey).getIntValue());
    }

    /** The enlargement chosen in a statistic's menu is what its entry reads when the list is built again. */
    @Test
    public void enlargementChoiceIsReadBack()
    {
        // A PositionController with no answers: each listed method returns false, 0 or null.
        MapRegistry.setCurrentMap((AppHost) answering(AppHost.class, "getPositionController", answering(PositionController.class)));
        StatisticValue speed = StatsManager.getInstance().getStatistic(SpeedAverage.speedSlot);
        // Every PriorityItem here is new, so a fresh item reads the choice made through another
        // one; the choice is kept outside the item.
        new PriorityItem(speed, null).setSelected(true);
        assertTrue(new PriorityItem(speed, null).isEnlarged());
        new PriorityItem(speed, null).setSelected(false);
        assertFalse(new PriorityItem(speed, null).isEnlarged());
    }

    /** The average speed follows a recording that started with one point (20 m in 4 s: 18 km/h). */
    @Test
    public void averageSpeedFollowsTheRecording()
    {
        Track track = new Track(true, null);
        track.addPoint(new TrackPoint(new GeoPoint(47.3, 8.5, 400), null, null, 1400000000L));
        MapRegistry.setCurrentMap((AppHost) answering(AppHost.class, "getPositionController",
            answering(PositionController.class, "getEndPosition", track)));
        StatsService stats = StatsManager.getInstance();
        ((ResultListener) stats).onEvent(fix(47.3, 400, 5.0F));
        // The second point is added after the first fix, and recordStats runs before the second
        // fix, which reads the updated track.
        track.addPoint(new TrackPoint(new GeoPoint(47.3 + 20 / 111194.93, 8.5, 400), null, null, 1400000004L));
        track.recordStats();
        ((ResultListener) stats).onEvent(fix(47.3001, 400, 5.0F));
        assertEquals("18.0", stats.getStatistic(SpeedAverage.speedSlot).format());
    }

    /** The live distance leaves out an impossible jump (the time-speed filter of the distance statistics). */
    @Test
    public void impossibleJumpStaysOutOfTheLiveDistance() throws Exception
    {
        MapRegistry.setCurrentMap((AppHost) answering(AppHost.class, "getPositionController", answering(PositionController.class)));
        StatsService stats = StatsManager.getInstance();
        // three steps of 12 m, then 50 km on a moment later
        double step = 12 / 111194.93;
        for (int i = 0; i < 4; i++) {
            ((ResultListener) stats).onEvent(fix(47.3 + i * step, 400, 3.0F));
        }
        Thread.sleep(20);
        ((ResultListener) stats).onEvent(fix(47.75, 400, 3.0F));
        // in km
        assertEquals(0.036, stats.getStatistic(DistanceStart.startSlot).getFloatValue(), 0.004);
    }
}
