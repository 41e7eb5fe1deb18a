package fendelor.app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The string rules the callers lean on: splitting, '@' messages, padding, numbers and durations. */
public class StringUtilTest
{
    @Test
    public void splitKeepsTheRestInTheLastPart()
    {
        // ConfigSectionLoader splits "key=value" in two, keeping '=' inside the value
        assertArrayEquals(new String[] {"url", "http://h/?a=b"}, StringUtil.split("url=http://h/?a=b", '=', 2));
        // no limit: empty parts stay (ParamString, ScriptLine pass -1)
        assertArrayEquals(new String[] {"a", "", "b"}, StringUtil.split("a;;b", ';', -1));
        // PatternFormatter passes the separator as a number ('@' = 64)
        assertArrayEquals(new String[] {"x", "Ya"}, StringUtil.split("x@Ya", 64, 99));
    }

    @Test
    public void splitIntoArrayReturnsTheLastIndex()
    {
        // TrackPoint adds 1 to the result to get the number of parts
        String[] parts = new String[4];
        assertEquals(2, StringUtil.split("47.5,8.2,400", ',', parts));
        assertArrayEquals(new String[] {"47.5", "8.2", "400", null}, parts);
    }

    @Test
    public void formatFillsTheMarksInOrder()
    {
        assertEquals("Invalid value '7'! must be less than '5'.",
                StringUtil.format("Invalid value '@'! must be less than '@'.", new String[] {"7", "5"}));
        // a mark without an argument stays
        assertEquals("File 'a' @", StringUtil.format("File '@' @", new String[] {"a"}));
    }

    @Test
    public void replaceAndPad()
    {
        assertEquals("32UMU1234567890", StringUtil.replace("32U MU 12345 67890", ' ', ""));
        assertEquals("00042", StringUtil.pad("42", 5, true, "0000"));
        assertEquals("07", StringUtil.padNumber(7, 2));
    }

    @Test
    public void numbersAndDurations()
    {
        assertEquals("12.3", StringUtil.format(12.345, 1));
        assertEquals("3", StringUtil.format(2.5, 0));
        assertEquals("4:05", StringUtil.formatDuration(245));
        assertEquals("1:02:05", StringUtil.formatDuration(3725));
    }

    @Test
    public void hexRoundTrip()
    {
        byte[] key = StringUtil.hexToBytes("00ff7A");
        assertArrayEquals(new byte[] {0, -1, 0x7a}, key);
        assertEquals("00FF7A", StringUtil.toHex(key));
        assertEquals(0xff00ff00, StringUtil.parseHex("FF00FF00"));
    }
}
