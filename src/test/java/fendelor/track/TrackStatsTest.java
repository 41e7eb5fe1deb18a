package fendelor.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import javax.microedition.J2meTestRunner;

import fendelor.coord.GeoPoint;
import fendelor.lang.StringTableImpl_EN;

/** Statistics of a known track, and the recorder dropping an impossible jump. */
@RunWith(J2meTestRunner.class)
public class TrackStatsTest
{
    @BeforeClass
    public static void englishTexts()
    {
        new StringTableImpl_EN();
    }

    static final long T0 = 1400000000L;
    static final double STEP = 100.5 / 111194.93;

    static TrackPoint at(int i, float altitude, long time)
    {
        return new TrackPoint(new GeoPoint(47.3 + i * STEP, 8.5, altitude), null, null, time);
    }

    @Test
    public void distanceAscentSpeedAndDurationOfAKnownTrack()
    {
        Track track = new Track(true, null);
        float[] altitudes = { 400, 410, 405, 420, 420 };
        for (int i = 0; i < altitudes.length; i++) {
            track.addPoint(at(i, altitudes[i], T0 + 20 * i));
        }
        track.recordStats();

        // 4 x 100.5 m on the ground, a little more along the slopes
        assertEquals(404.0, track.stats.distance, 3.0);
        assertEquals(25.0, track.stats.ascent, 0.01);
        assertEquals(5.0, track.stats.descent, 0.01);
        assertEquals(80L, track.stats.getDuration());
        // speeds in tenths of km/h: 5 m/s is 18.0 km/h
        assertEquals(180.0, track.stats.getSpeed(true), 0.01);
        assertEquals(track.stats.distance / 80 * 36, track.stats.getSpeed(false), 0.01);
    }

    @Test
    public void ascentUpToAPositionPastTheProfileEndingInAClimb()
    {
        Track track = new Track(true, null);
        float[] altitudes = { 400, 410, 405, 420 };
        for (int i = 0; i < altitudes.length; i++) {
            track.addPoint(at(i, altitudes[i], T0 + 20 * i));
        }
        // the position lies past the last point of the altitude profile: the whole climb counts
        assertEquals(25, TrackStats.ascentAbove(track.recorder.routePoints, 10000));
    }

    @Test
    public void recorderDropsAnImpossibleJump()
    {
        Track track = new Track(true, null);
        track.addPoint(at(0, 400, T0));
        track.addPoint(at(1, 400, T0 + 20));
        track.addPoint(at(2, 400, T0 + 40));
        // 50 km away within 20 s
        track.addPoint(new TrackPoint(new GeoPoint(47.75, 8.5, 400), null, null, T0 + 60));
        track.addPoint(at(4, 400, T0 + 80));
        track.addPoint(at(5, 400, T0 + 100));

        for (int i = 0; i < track.getSize(); i++) {
            assertTrue(track.getPoint(i).getLatitude() < 47.4);
        }
        assertFalse(track.getSize() == 6);
        // the gap from the last point before the jump is counted once
        assertEquals(5 * 100.5, track.stats.getTotalDistance(), 1.0);
    }
}
