/*
 * Exercises file connections on a JUnit temporary folder, so every path is absolute and is removed
 * after each test. The first test takes one file through its whole life in order: a directory is
 * made, then a file is created, written, renamed, listed with a filter, read back and deleted.
 * Each of those steps relies on what the previous one left on disk. The other two tests open a
 * file of known bytes for marked reads and for writes at chosen offsets, then check the bytes
 * directly with java.nio.
 */
package javax.microedition.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.microedition.io.file.FileConnection;
import javax.microedition.io.nqy2.rm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Files on the storage through Connector's "file://" connections, in a temporary root. */
public class FileConnectionTest {

	@Rule
	public TemporaryFolder root = new TemporaryFolder();

	/**
	 * Copies an enumeration of names into a list, keeping the enumeration's order, so a listing
	 * can be compared with assertEquals.
	 */
	private static List<String> names(Enumeration e) {
		List<String> list = new ArrayList<String>();
		while (e.hasMoreElements())
			list.add((String) e.nextElement());
		return list;
	}

	@Test
	public void createsWritesListsRenamesAndDeletes() throws Exception {
		// The trailing slash matters: the directory's URL is expected back as base plus "maps/".
		String base = "file://" + root.getRoot().getAbsolutePath() + "/";
		FileConnection dir = (FileConnection) Connector.open(base + "maps", Connector.READ_WRITE);
		assertFalse(dir.exists());
		dir.ot3q();
		assertTrue(dir.isDirectory());
		// After ot3q the directory's URL ends with a slash, even though the connection was opened
		// without one.
		assertEquals(base + "maps/", dir.getURL());
		dir.close();

		FileConnection fc = (FileConnection) Connector.open(base + "maps/a.map", Connector.READ_WRITE);
		fc.create();
		OutputStream out = fc.openOutputStream();
		out.write("hello".getBytes(StandardCharsets.US_ASCII));
		out.close();
		// "hello" is five ASCII bytes, so kfmz reports 5 once the stream is closed.
		assertEquals(5, fc.kfmz());
		fc.rename("b.map");
		assertEquals("b.map", fc.gpc0());
		fc.close();

		rm listing = (rm) jucf.ges8(base + "maps/", Connector.READ);
		// These entries are made after the listing connection is opened, and b74s still sees them.
		// The expected result leaves out the hidden file and gives the subdirectory with a
		// trailing slash.
		new File(root.getRoot(), "maps/.hidden").createNewFile();
		new File(root.getRoot(), "maps/sub").mkdir();
		assertEquals(java.util.Arrays.asList("b.map", "sub/"), names(listing.b74s()));
		// The filter keeps only names matching "*.map", so sub/ drops out and b.map alone remains.
		assertEquals(Collections.singletonList("b.map"), names(listing.list("*.map", true)));
		listing.y82u();

		// Opened with no mode argument, yet both openInputStream and delete work on it here.
		FileConnection old = (FileConnection) Connector.open(base + "maps/b.map");
		InputStream in = old.openInputStream();
		assertEquals("hello", new String(in.readAllBytes(), StandardCharsets.US_ASCII));
		in.close();
		old.delete();
		assertFalse(old.exists());
		old.close();
	}

	/** Mode 4 gives a data stream whose reset goes back to the mark, as the archive reader needs. */
	@Test
	public void seekableReadResetsToTheMark() throws Exception {
		File f = root.newFile("data.pk");
		// Each byte is (byte) i, so the values wrap every 256; byte 15000 is 15000 - 58*256 = 152,
		// which is -104 as a signed byte.
		byte[] bytes = new byte[20000];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) i;
		Files.write(f.toPath(), bytes);

		rm fc = (rm) jucf.ges8("file://" + f.getAbsolutePath(), 4);
		DataInputStream in = fc.ghm7();
		assertTrue(in.markSupported());
		// Marking with the whole file length as the read limit keeps the mark valid across the
		// 15000-byte skip.
		in.mark((int) fc.kfmz());
		in.skip(15000);
		assertEquals(bytes[15000], in.readByte());
		// reset goes back to offset 0, so skipping 3 and reading gives bytes[3], which is 3.
		in.reset();
		in.skip(3);
		assertEquals(bytes[3], in.readByte());
		in.close();
		fc.y82u();
	}

	@Test
	public void appendsAtAnOffset() throws Exception {
		File f = root.newFile("log.txt");
		Files.write(f.toPath(), "abcdef".getBytes(StandardCharsets.US_ASCII));
		rm fc = new rm("file://" + f.getAbsolutePath(), true);
		// The offset kfmz() is 6 here, the end of "abcdef", so 'g' is appended.
		OutputStream out = fc.ges8(fc.kfmz());
		out.write('g');
		out.close();
		// Offset 2 overwrites the third byte in place rather than inserting, so the file keeps its
		// seven bytes: abXdefg.
		out = fc.ges8(2);
		out.write('X');
		out.close();
		assertEquals("abXdefg", new String(Files.readAllBytes(f.toPath()), StandardCharsets.US_ASCII));
	}
}
