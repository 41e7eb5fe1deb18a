/*
 * Loads a map.mf-style text into ConfigTable, checks typed reads, and writes the table back to
 * compare the round trip; it also checks the default and the failure when a value is not a number.
 */
package fendelor.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** A map.mf key/value file read into ConfigTable and written back. */
public class ConfigTableTest
{
    /**
     * Mixes CRLF and LF endings with a blank line, which yields no entry, so four keys remain;
     * 0x100 reads as 256, and the ü survives only because the text is encoded and written as
     * UTF-8.
     */
    private static final String MAP_MF =
            "Name=Z\u00fcrich Nord\r\n"
            + "TiledColumns=12\r\n"
            + "\r\n"
            + "TiledWidth=0x100\n"
            + "Url=http://127.0.0.1/tiles?x=1\n";

    private static ConfigTable load(byte[] data)
    {
        ConfigTable table = new ConfigTable();
        table.loadFrom(new ByteArrayInputStream(data));
        return table;
    }

    @Test
    public void readsTheMapFileAndWritesItBack() throws Exception
    {
        ConfigTable table = load(MAP_MF.getBytes(StandardCharsets.UTF_8));
        assertEquals(4, table.size());
        assertEquals("Z\u00fcrich Nord", table.getRequiredString("Name"));
        assertEquals(12, table.getRequiredInt("TiledColumns"));
        assertEquals(256, table.getRequiredInt("TiledWidth"));
        // only the first '=' separates key and value
        assertEquals("http://127.0.0.1/tiles?x=1", table.getString("Url"));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        OutputStreamWriter writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
        table.writeTo(writer);
        writer.flush();
        // Comparing whole tables checks that writeTo keeps every key and value.
        assertEquals(table, load(out.toByteArray()));
    }

    @Test
    public void requiredIntThatIsNoNumberFails()
    {
        ConfigTable table = load("TiledRows=x\n".getBytes(StandardCharsets.UTF_8));
        // The default 7 is returned because "x" is not a number; getRequiredInt instead throws a
        // message that names the key.
        assertEquals(7, table.getIntOrDefault("TiledRows", 7));
        try {
            table.getRequiredInt("TiledRows");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("TiledRows"));
            return;
        }
        // Reached only when getRequiredInt returned normally.
        throw new AssertionError("no exception");
    }
}
