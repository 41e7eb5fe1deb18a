/*
 * Round-trips a recorded track through the .trk text writer and reader, and reads hand-built
 * binary tracks. Each test first stores the app context and a "trk.error_speed" setting, then
 * builds its input in memory, so no file is touched. The second argument of the reading
 * constructor picks the format: 2 for the text written here, 1 for the binary stream.
 */
package fendelor.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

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

/** Saving a track as .trk text and reading .trk text and binary tracks back. */
@RunWith(J2meTestRunner.class)
public class TrackFileTest
{
    @BeforeClass
    public static void englishTexts()
    {
        new StringTableImpl_EN();
    }

    /**
     * Seconds, the unit of TrackPoint.time; steps of 20 are the 20 s between points.
     */
    static final long T0 = 1400000000L;

    @Before
    public void errorSpeedAsTheTrackEditorRegistersIt()
    {
        // the MIDlet's context, as the app sets it once at its start (the settings' record store lives there)
        if (MIDlet.ges8 == null) {
            MIDlet.ges8 = RuntimeEnvironment.getApplication();
        }
        PropertyManager.getInstance().setString("trk.error_speed", "100");
    }

    /** Three points 100 m apart going north, one every 20 s, the third one after a break. */
    static Track recorded()
    {
        Track track = new Track(true, null);
        // Metres turned into degrees of latitude, so each step north is about 100 m.
        double step = 100.0 / 111194.93;
        track.addPoint(new TrackPoint(new GeoPoint(47.3, 8.5, 410.0F), null, null, T0));
        track.addPoint(new TrackPoint(new GeoPoint(47.3 + step, 8.5, 412.5F), null, null, T0 + 20));
        // The break comes after the second point, so the third point carries the "#CMDNewSegment"
        // extra checked after reading.
        track.markSegmentBreak(true);
        track.addPoint(new TrackPoint(new GeoPoint(47.3 + 2 * step, 8.5, 415.0F), null, null, T0 + 40));
        return track;
    }

    @Test
    public void textTrackReadsBackAsSaved() throws Exception
    {
        Track track = recorded();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        track.writeTrack(out, 4);
        // Decoded as ISO-8859-1, so each byte maps to one character for the text checks.
        String text = out.toString("ISO-8859-1");
        assertTrue(text, text.startsWith("[track"));
        assertTrue(text, text.contains("--start--"));

        // Read from the written bytes, so writer and reader must agree on point order, altitude
        // and time.
        Track read = new Track(false, 2, new ByteArrayInputStream(out.toByteArray()), false);
        assertEquals(3, read.getSize());
        for (int i = 0; i < 3; i++) {
            TrackPoint a = track.getPoint(i);
            TrackPoint b = read.getPoint(i);
            assertEquals(a.getLatitude(), b.getLatitude(), 1e-9);
            assertEquals(a.getLongitude(), b.getLongitude(), 1e-9);
            assertEquals(a.getAltitude(), b.getAltitude(), 1e-3);
            assertEquals(a.time, b.time);
        }
        assertEquals("#CMDNewSegment", read.getPoint(2).getExtra(0));
    }

    @Test
    public void binaryTrackIsRead() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The leading byte is the format mode the reader checks, and 7 is refused below; the int 2
        // matches the two points written after it.
        out.writeByte(2);
        out.writeInt(2);
        // 47.5 N 8.25 E, with altitude and time
        out.writeInt(237500000);
        // The high bit of the longitude announces an altitude as a short and a time as an int.
        out.writeInt(41250000 | 0x80000000);
        out.writeShort(500);
        out.writeInt((int) T0);
        // 47.6 N 8.3 E with extras, no altitude
        out.writeInt(238000000 | 0x80000000);
        out.writeInt(41500000);
        out.writeUTF("Hut;doc=hut.jpg");
        out.flush();

        Track read = new Track(false, 1, new ByteArrayInputStream(bytes.toByteArray()), false);
        assertEquals(2, read.getSize());
        TrackPoint first = read.getPoint(0);
        assertEquals(47.5, first.getLatitude(), 1e-9);
        assertEquals(8.25, first.getLongitude(), 1e-9);
        assertEquals(500.0F, first.getAltitude(), 1e-3);
        assertEquals(T0, first.time);
        TrackPoint second = read.getPoint(1);
        assertEquals(47.6, second.getLatitude(), 1e-9);
        assertEquals(-1.0F, second.getAltitude(), 1e-3);
        // Only the text before the first ';' of the extras is returned as the name.
        assertEquals("Hut", second.getDocumentOrName());
    }

    @Test(expected = Exception.class)
    public void binaryTrackWithUnknownModeIsRefused() throws Exception
    {
        byte[] bytes = { 7, 0, 0, 0, 0 };
        new Track(false, 1, new ByteArrayInputStream(bytes), false);
    }
}
