package fendelor.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;
import org.robolectric.RuntimeEnvironment;

import fendelor.app.util.PropertyManager;
import fendelor.coord.GeoPoint;
import fendelor.lang.StringTableImpl_EN;
import fendelor.coord.GpsFix;
import fendelor.coord.LocationProvider;

/** Recording a track from a run of GPS fixes, with a pause, a resume and the recording filter. */
@RunWith(J2meTestRunner.class)
public class RecordTrackTest
{
    @BeforeClass
    public static void englishTexts()
    {
        new StringTableImpl_EN();
    }

    static final double STEP = 20.0 / 111194.93;

    /** A running provider (state 1). */
    static class Provider extends LocationProvider
    {
        @Override
        public GpsFix getLastFix()
        {
            return null;
        }

        @Override
        protected int getProviderState()
        {
            return 1;
        }

        @Override
        protected void setState(int state)
        {
        }

        @Override
        protected void doStop()
        {
        }
    }

    static GpsFix fix(final double lat, final double lon)
    {
        return new GpsFix()
        {
            public float getAltitude() { return 400.0F; }
            public int getSatelliteCount() { return 6; }
            public float getDilution() { return 1.0F; }
            public boolean isValid() { return true; }
            public GeoPoint getLocation() { return new GeoPoint(lat, lon, 400.0F); }
            public float getAccuracy() { return 5.0F; }
            public float getAltitudeAccuracy() { return 10.0F; }
            public float getSpeed() { return 1.4F; }
            public float getHeading() { return 0.0F; }
            public int getFixType() { return 4; }
            public int getStatus() { return 0; }
            public long getTimestamp() { return System.currentTimeMillis(); }
        };
    }

    Provider provider = new Provider();

    @Before
    public void recordEveryTenMetres()
    {
        // the MIDlet's context, as the app sets it once at its start (the settings' record store lives there)
        if (MIDlet.ges8 == null) {
            MIDlet.ges8 = RuntimeEnvironment.getApplication();
        }
        PropertyManager.getInstance().setString("record intervall meters", "10");
    }

    void walk(Track track, int from, int to)
    {
        for (int i = from; i < to; i++) {
            track.onPosition(provider, fix(47.3 + i * STEP, 8.5));
        }
    }

    @Test
    public void pauseAndResumeStartANewSegment()
    {
        Track track = new Track(true, null);
        walk(track, 0, 3);
        // a fix closer than the record interval is not recorded
        track.onPosition(provider, fix(47.3 + 2 * STEP + 2.0 / 111194.93, 8.5));
        assertEquals(3, track.getPoints().getSize());

        // pause, then resume after more than three seconds: the current position is stored and
        // the next point opens a new segment
        track.markSegmentBreak(true);
        walk(track, 3, 5);
        assertEquals(6, track.getPoints().getSize());
        assertNull(track.getPoint(3).getExtras());
        assertEquals("#CMDNewSegment", track.getPoint(4).getExtra(0));
        assertEquals(2, track.recorder.segmentNumber);
        // 20 + 20 + 2 m, the step into the new segment is not counted, then 20 m
        assertEquals(62.0, track.stats.getTotalDistance(), 0.5);
    }

    @Test
    public void recordingFilterDropsAJump()
    {
        Track track = new Track(true, null);
        track.setAppendMode(true);
        walk(track, 0, 3);
        track.onPosition(provider, fix(47.33, 8.5));
        walk(track, 3, 6);
        for (int i = 0; i < track.getPoints().getSize(); i++) {
            assertTrue(track.getPoint(i).getLatitude() < 47.301);
        }
        assertEquals(5 * 20.0, track.stats.getTotalDistance(), 0.5);
    }
}
