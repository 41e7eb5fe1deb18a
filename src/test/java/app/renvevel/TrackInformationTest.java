/*
 * Checks TrackInformation.update against a five-point track whose distance, duration and ascent
 * follow from its points and from the statistics that recordStats fills in.
 */
package app.renvevel;

import static org.junit.Assert.assertEquals;

import javax.microedition.J2meTestRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import fendelor.coord.GeoPoint;
import fendelor.lang.StringTableImpl_EN;
import fendelor.track.Track;
import fendelor.track.TrackPoint;

/** The numbers the track statistics view (RenveVel) shows for a known track. */
@RunWith(J2meTestRunner.class)
public class TrackInformationTest
{
    @BeforeClass
    public static void englishTexts()
    {
        new StringTableImpl_EN();
    }

    @Test
    public void distanceDurationAndAscentOfARecordedTrack()
    {
        Track track = new Track(true, null);
        // 100.5 m expressed in degrees of latitude, at 111194.93 m per degree.
        double step = 100.5 / 111194.93;
        float[] altitudes = { 400, 410, 405, 420, 420 };
        for (int i = 0; i < altitudes.length; i++) {
            // Points 20 s apart: four intervals make 80 s, shown as "01:20"; the climbs are 10 +
            // 15 = 25 m.
            track.addPoint(new TrackPoint(new GeoPoint(47.3 + i * step, 8.5, altitudes[i]), null, null, 1400000000L + 20 * i));
        }
        track.recordStats();

        TrackInformation info = new TrackInformation();
        info.update(track);
        assertEquals(track.stats.distance, info.distance, 0.001);
        assertEquals("01:20", info.formatDuration());
        // the whole-track figure next to the distance is the ascent
        assertEquals(25, info.speed);
    }
}
