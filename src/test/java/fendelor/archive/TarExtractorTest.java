/*
 * Builds small tar archives in memory by writing each 512-byte header by hand, with only the name
 * and the size filled in. It hands them to a TarExtractor whose onEntry records "name=content" for
 * each entry. The tests check that entries come out in order and whole, across data padded to
 * block boundaries, and that an archive cut off without its end blocks throws TarFinishedException
 * naming the last file read.
 */
package fendelor.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Unpacking a downloaded map archive: each tar entry reaches onEntry with its name and bytes. */
public class TarExtractorTest
{
    private static void entry(ByteArrayOutputStream tar, String name, byte[] data) throws IOException
    {
        // One tar header block: the name at offset 0 and the size at offset 124; every other byte
        // stays zero.
        byte[] header = new byte[512];
        byte[] n = name.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(n, 0, header, 0, n.length);
        // The size is eleven octal digits; for example, 1000 bytes gives "00000001750".
        byte[] size = String.format("%011o", data.length).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(size, 0, header, 124, size.length);
        tar.write(header);
        tar.write(data);
        // Pads the data to the next 512-byte boundary: 1000 bytes get (512 - 488) % 512 = 24 zero
        // bytes, and a multiple of 512 gets none.
        tar.write(new byte[(512 - data.length % 512) % 512]);
    }

    private static List<String> extract(byte[] archive) throws Exception
    {
        final List<String> seen = new ArrayList<String>();
        new TarExtractor()
        {
            protected void onEntry(DataInputStream input, String filename, long filesize)
            {
                try
                {
                    // Reads exactly filesize bytes, so the extractor's stream must stop at the end
                    // of the entry's data.
                    byte[] data = new byte[(int) filesize];
                    input.readFully(data);
                    seen.add(filename + "=" + new String(data, StandardCharsets.US_ASCII));
                }
                catch (IOException e)
                {
                    // onEntry may not throw IOException, so the failure is rethrown unchecked.
                    throw new RuntimeException(e);
                }
            }
        }.extract(new ByteArrayInputStream(archive));
        return seen;
    }

    @Test
    public void extractsEveryEntryAcrossBlockPadding() throws Exception
    {
        ByteArrayOutputStream tar = new ByteArrayOutputStream();
        StringBuilder big = new StringBuilder();
        for (int i = 0; i < 1000; i++)
        {
            big.append((char) ('a' + i % 26));
        }
        entry(tar, "map/info.txt", "zoom=12".getBytes(StandardCharsets.US_ASCII));
        // 1000 bytes take two blocks plus padding, so the third entry is found only if that
        // padding is skipped.
        entry(tar, "map/12/1/2.png", big.toString().getBytes(StandardCharsets.US_ASCII));
        entry(tar, "map/last", "x".getBytes(StandardCharsets.US_ASCII));
        // Two zero blocks mark the end of the archive.
        tar.write(new byte[1024]);

        List<String> seen = extract(tar.toByteArray());

        assertEquals(3, seen.size());
        assertEquals("map/info.txt=zoom=12", seen.get(0));
        assertEquals("map/12/1/2.png=" + big, seen.get(1));
        assertEquals("map/last=x", seen.get(2));
    }

    @Test
    public void truncatedArchiveNamesTheLastCompleteFile() throws Exception
    {
        ByteArrayOutputStream tar = new ByteArrayOutputStream();
        // No end blocks follow, so the stream ends right after this entry's padding.
        entry(tar, "a.map", "1".getBytes(StandardCharsets.US_ASCII));
        try
        {
            extract(tar.toByteArray());
            throw new AssertionError("no TarFinishedException");
        }
        catch (TarFinishedException e)
        {
            assertTrue(e.getMessage(), String.valueOf(e.getMessage()).contains("a.map"));
        }
    }
}
