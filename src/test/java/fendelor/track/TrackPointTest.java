/*
 * Checks the two encodings of TrackPoint on their own: the text line written by describe and
 * parsed by the line constructor, and the binary form read from a DataInputStream. Runs under
 * plain JUnit, with no app context set.
 */
package fendelor.track;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import fendelor.coord.GeoPoint;
import fendelor.lang.StringTableImpl_EN;

/** The point lines of a .trk file and the points of a binary track. */
public class TrackPointTest
{
    @BeforeClass
    public static void englishTexts()
    {
        new StringTableImpl_EN();
    }

    @Test
    public void pointLineReadsBackAsWritten()
    {
        TrackPoint point = new TrackPoint(new GeoPoint(47.312345, 8.512345, 410.5F), "doc=photo1.jpg;Photo 1", null, 1400000010L);
        String line = point.describe(4);
        // written longitude first, as the corner lines of the file
        assertEquals("(8.512345,47.312345,410.5,1400000010);doc=photo1.jpg;Photo 1", line);

        // Parsed back with a file name; from the extras, getDocumentName gives the file after
        // "doc=" and getDocumentOrName gives the text that follows it.
        TrackPoint read = new TrackPoint(line, "walk.trk");
        assertEquals(47.312345, read.getLatitude(), 1e-9);
        assertEquals(8.512345, read.getLongitude(), 1e-9);
        assertEquals(410.5F, read.getAltitude(), 1e-3);
        assertEquals(1400000010L, read.time);
        assertEquals("photo1.jpg", read.getDocumentName());
        assertEquals("Photo 1", read.getDocumentOrName());
    }

    @Test
    public void shortLineHasNoAltitudeOrTime()
    {
        // Only two fields: the altitude falls back to -1 and the time to 0.
        TrackPoint read = new TrackPoint("(8.5,47.3)", null);
        assertEquals(47.3, read.getLatitude(), 1e-9);
        assertEquals(-1.0F, read.getAltitude(), 1e-3);
        assertEquals(0L, read.time);
    }

    @Test(expected = IllegalArgumentException.class)
    public void lineWithFiveFieldsIsRefused()
    {
        // A fifth field in the brackets is refused.
        new TrackPoint("(8.5,47.3,400,1400000000,7)", null);
    }

    @Test
    public void binaryPointWithAltitudeTimeAndExtras() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // 47.5 N and 8.25 E times 5 000 000, the high bits announce extras and altitude with time
        out.writeInt(237500000 | 0x80000000);
        out.writeInt(41250000 | 0x80000000);
        out.writeShort(500);
        out.writeInt(1400000000);
        // The extras follow the altitude and time, as a UTF string.
        out.writeUTF("#CMDNewSegment");
        TrackPoint read = new TrackPoint(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals(47.5, read.getLatitude(), 1e-9);
        assertEquals(8.25, read.getLongitude(), 1e-9);
        assertEquals(500.0F, read.getAltitude(), 1e-3);
        assertEquals(1400000000L, read.time);
        // A "#CMDNewSegment" extra sets the document flag.
        assertEquals(true, read.isDocumentFlag());
    }
}
