/*
 * Checks GPX export with GpxWriter and import through the constructors of Track, both from memory
 * streams and from files in a temporary folder. Export is checked by reading its own output back,
 * including the segment break and the point times. Import is checked on input with a byte order
 * mark, a bare ampersand, a non-ASCII name and a waypoint, and on a .trk file that TrackExporter
 * turns into a .gpx file beside it.
 */
package fendelor.track.gpx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;
import org.robolectric.RuntimeEnvironment;

import fendelor.coord.GeoPoint;
import fendelor.app.util.PropertyManager;
import fendelor.lang.StringTableImpl_EN;
import fendelor.track.Track;
import fendelor.track.TrackPoint;
import fendelor.track.export.TrackExporter;

/** Exporting a track as GPX and importing GPX files. */
@RunWith(J2meTestRunner.class)
public class GpxTest
{
    @BeforeClass
    public static void englishTexts()
    {
        new StringTableImpl_EN();
    }

    @Before
    public void appContext()
    {
        // the MIDlet's context, as the app sets it once at its start (the settings' record store lives there)
        if (MIDlet.ges8 == null) {
            MIDlet.ges8 = RuntimeEnvironment.getApplication();
        }
    }

    /**
     * Seconds since the epoch; the GPX output writes it as the UTC time string asserted below.
     */
    static final long T0 = 1400000000L;

    /**
     * A new folder for each test, removed afterwards, so file names can repeat across tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void exportedTrackImportsWithItsSegmentsAndTimes() throws Exception
    {
        Track track = new Track(true, null);
        // About 100 m of latitude per step.
        double step = 100.0 / 111194.93;
        track.addPoint(new TrackPoint(new GeoPoint(47.3, 8.5, 410.0F), null, null, T0));
        track.addPoint(new TrackPoint(new GeoPoint(47.3 + step, 8.5, 412.5F), null, null, T0 + 20));
        // Splits the track, which the writer turns into a second trkseg.
        track.markSegmentBreak(true);
        track.addPoint(new TrackPoint(new GeoPoint(47.3 + 2 * step, 8.5, 415.0F), null, null, T0 + 40));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new GpxWriter().write(track, out);
        String gpx = out.toString("UTF-8");
        assertTrue(gpx, gpx.contains("<time>2014-05-13T16:53:20Z</time>"));
        // Splitting with limit -1 keeps trailing parts, so the number of pieces minus one is the
        // number of "<trkseg>" occurrences.
        assertEquals(2, gpx.split("<trkseg>", -1).length - 1);

        // Mode 3 reads GPX; the break comes back as "#CMDNewSegment" on the third point.
        Track read = new Track(false, 3, new ByteArrayInputStream(out.toByteArray()), false);
        assertEquals(3, read.getSize());
        for (int i = 0; i < 3; i++) {
            assertEquals(track.getPoint(i).getLatitude(), read.getPoint(i).getLatitude(), 1e-9);
            assertEquals(track.getPoint(i).getLongitude(), read.getPoint(i).getLongitude(), 1e-9);
            assertEquals(track.getPoint(i).getAltitude(), read.getPoint(i).getAltitude(), 1e-3);
            assertEquals(track.getPoint(i).time, read.getPoint(i).time);
        }
        assertEquals("#CMDNewSegment", read.getPoint(2).getExtra(0));
    }

    @Test
    public void importCleansByteOrderMarkAmpersandAndWaypoints() throws Exception
    {
        // Starts with U+FEFF and has an unescaped '&' in a waypoint name, and an XML parser
        // rejects both; the track name has a non-ASCII letter.
        String gpx = "\uFEFF<?xml version=\"1.0\"?>\n<gpx version=\"1.1\" xmlns=\"http://www.topografix.com/GPX/1/1\">"
            + "<wpt lat=\"47.31\" lon=\"8.51\"><name>Bed & Breakfast</name></wpt>"
            + "<trk><name>Z\u00fcrich</name><trkseg>"
            + "<trkpt lat=\"47.3\" lon=\"8.5\"><ele>400</ele><time>2014-05-13T16:53:20Z</time></trkpt>"
            + "<trkpt lat=\"47.301\" lon=\"8.5\"><ele>401.5</ele></trkpt>"
            + "</trkseg></trk></gpx>";
        Track read = new Track(false, 3, new ByteArrayInputStream(gpx.getBytes(StandardCharsets.UTF_8)), false);
        // Only the two trkpt elements count as points; the waypoint becomes the single segment
        // point, with its '&' turned into a space.
        assertEquals(2, read.getSize());
        assertEquals(47.301, read.getPoint(1).getLatitude(), 1e-9);
        assertEquals(401.5F, read.getPoint(1).getAltitude(), 1e-3);
        // The first point's time string parses back to T0; the second point has no time.
        assertEquals(T0, read.getPoint(0).time);
        assertEquals(1, read.getSegmentCount());
        assertEquals("Bed   Breakfast", read.getSegmentPoint(0).getDocumentOrName());
    }

    @Test
    public void gpxFileWithABareAmpersandLoadsOnTheCleaningRetry() throws Exception
    {
        File file = folder.newFile("tour.gpx");
        String gpx = "<?xml version=\"1.0\"?><gpx version=\"1.1\">"
            + "<wpt lat=\"47.31\" lon=\"8.51\"><name>Bed & Breakfast</name></wpt>"
            + "<trk><trkseg><trkpt lat=\"47.3\" lon=\"8.5\"><ele>400</ele></trkpt>"
            + "<trkpt lat=\"47.301\" lon=\"8.5\"><ele>401</ele></trkpt></trkseg></trk></gpx>";
        FileOutputStream out = new FileOutputStream(file);
        out.write(gpx.getBytes(StandardCharsets.UTF_8));
        out.close();

        // The URL constructor reads the file from disk instead of from a stream.
        Track read = new Track("file://" + file.getAbsolutePath());
        assertEquals(2, read.getSize());
        assertEquals(1, read.getSegmentCount());
        assertEquals("Bed   Breakfast", read.getSegmentPoint(0).getDocumentOrName());
    }

    @Test
    public void trackFileIsExportedBesideItselfAsGpx() throws Exception
    {
        // Set before any point is added, as in the other track tests.
        PropertyManager.getInstance().setString("trk.error_speed", "100");
        Track track = new Track(true, null);
        double step = 100.0 / 111194.93;
        for (int i = 0; i < 3; i++) {
            track.addPoint(new TrackPoint(new GeoPoint(47.3 + i * step, 8.5, 400.0F + i), null, null, T0 + 20 * i));
        }
        File file = folder.newFile("walk.trk");
        FileOutputStream out = new FileOutputStream(file);
        track.writeTrack(out, 4);
        out.close();

        // read as the file menu's export reads it
        new TrackExporter().export(new Track("file://" + file.getAbsolutePath(), true));
        // The exporter wrote walk.gpx next to walk.trk, so the output name is derived from the
        // .trk file's name.
        File gpx = new File(folder.getRoot(), "walk.gpx");
        Track read = new Track("file://" + gpx.getAbsolutePath());
        assertEquals(3, read.getSize());
        assertEquals(track.getPoint(2).getLatitude(), read.getPoint(2).getLatitude(), 1e-9);
        // The third point's time survives both the .trk step and the GPX step.
        assertEquals(T0 + 40, read.getPoint(2).time);
    }
}
