/*
 * Builds small overlay files in a temporary folder and reads them back through LayerFactory.open.
 * The files are a shapefile with its .dbf attributes and .prop.mf field mapping, and an .ovl
 * polygon. The returned FeatureSource yields one OverlayObject per next() and null at the end. The
 * last test registers the folder with the current map, hands three file names to OverlayManager
 * and checks pixels of a rendered 256×256 tile whose MapSession proxy maps pixels to degrees.
 */
package fendelor.map.overlay.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import javax.microedition.J2meTestRunner;

import android.graphics.Bitmap;

import java.lang.reflect.Proxy;
import javax.microedition.midlet.MIDlet;
import javax.microedition.widget.Image;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.map.MapSession;
import app.map.OverlayManager;
import fendelor.apps.commands.HostProxy;
import fendelor.apps.commands.MapRegistry;
import fendelor.coord.Disposable;
import fendelor.coord.GeoPoint;
import fendelor.lang.StringTableImpl_EN;
import fendelor.map.overlay.LineShape;
import fendelor.map.overlay.OverlayObject;
import fendelor.map.overlay.PolygonShape;

/** Overlays read from the files LayerFactory picks by suffix. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayerFactoryTest {

	@BeforeClass
	public static void englishTexts() {
		new StringTableImpl_EN();
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String write(String name, byte[] data) throws Exception {
		File f = new File(folder.getRoot(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(data);
		}
		return "file://" + f.getAbsolutePath();
	}

	/** A shapefile of one polyline (two points, 8 E 47 N to 9 E 48 N) with a .dbf row naming it and a .prop.mf. */
	private String roads() throws Exception {
		// 100-byte main header, 8-byte record header and an 80-byte polyline record: 4 type + 32
		// box + 4 parts + 4 points + 4 part index + 2 × 16 point bytes.
		ByteBuffer shp = ByteBuffer.allocate(100 + 8 + 80);
		// Shapefile header fields are big-endian and the file length is counted in 16-bit words,
		// so 188 bytes are written as 94.
		shp.order(ByteOrder.BIG_ENDIAN).putInt(9994).put(new byte[20]).putInt(shp.capacity() / 2);
		// Version 1000 and shape type 3 (polyline) are little-endian, followed by the x/y bounding
		// box and 32 zero bytes for the Z and M ranges.
		shp.order(ByteOrder.LITTLE_ENDIAN).putInt(1000).putInt(3)
			.putDouble(8.0).putDouble(47.0).putDouble(9.0).putDouble(48.0).put(new byte[32]);
		// Record number 1 with a content length of 40 words, which is the 80-byte record.
		shp.order(ByteOrder.BIG_ENDIAN).putInt(1).putInt(40);
		// One part starting at point index 0 and two points, (8 E, 47 N) and (9 E, 48 N), with x
		// as longitude.
		shp.order(ByteOrder.LITTLE_ENDIAN).putInt(3)
			.putDouble(8.0).putDouble(47.0).putDouble(9.0).putDouble(48.0)
			.putInt(1).putInt(2).putInt(0)
			.putDouble(8.0).putDouble(47.0).putDouble(9.0).putDouble(48.0);
		String path = write("roads.shp", shp.array());

		// 32-byte dBASE header, two 32-byte field descriptors, the 0x0D terminator, one 21-byte
		// record and the 0x1A end marker: 119 bytes. The header length 97 is 32 + 64 + 1, and the
		// record length 21 is the flag byte plus two 10-character fields.
		ByteBuffer dbf = ByteBuffer.allocate(32 + 64 + 1 + 21 + 1).order(ByteOrder.LITTLE_ENDIAN);
		dbf.put((byte) 3).put(new byte[3]).putInt(1).putShort((short) 97).putShort((short) 21).put(new byte[20]);
		for (String field : new String[] { "NAME", "TYPE" }) {
			byte[] name = new byte[11];
			System.arraycopy(field.getBytes(StandardCharsets.US_ASCII), 0, name, 0, field.length());
			// Each descriptor is an 11-byte zero-padded name, type C, 4 reserved bytes, length 10,
			// no decimals and 14 reserved bytes.
			dbf.put(name).put((byte) 'C').put(new byte[4]).put((byte) 10).put((byte) 0).put(new byte[14]);
		}
		// The record begins with the blank not-deleted flag; its fields are space-padded to 10,
		// yet the label asserted below is "Road A" without padding.
		dbf.put((byte) 0x0D).put((byte) ' ').put("Road A    street    ".getBytes(StandardCharsets.US_ASCII)).put((byte) 0x1A);
		write("roads.dbf", dbf.array());
		write("roads.prop.mf", "ObjectNameField=NAME\nObjectTypeField=TYPE\n".getBytes(StandardCharsets.US_ASCII));
		return path;
	}

	@Test
	public void shapefileWithAttributesGivesOneNamedLine() throws Exception {
		String path = roads();
		FeatureSource layer = LayerFactory.open(path, Disposable.DEFAULT);
		OverlayObject line = layer.next();
		assertTrue(line instanceof LineShape);
		assertEquals("Road A", line.label);
		assertEquals(2, line.points.length);
		assertEquals(47.0, line.points[0].coord.getLatitude(), 1e-9);
		assertEquals(9.0, line.points[1].coord.getLongitude(), 1e-9);
		// The file has a single record, so the second next() returns null.
		assertNull(layer.next());
	}

	/** An .ovl polygon in predefined color 3 (blue), filled. */
	@Test
	public void ovlPolygonTakesThePredefinedColor() throws Exception {
		String ovl = "[Overlay]\nSymbols=1\n[Symbol 1]\nTyp=4\nCol=3\nArea=2\nPunkte=3\n"
			+ "XKoord0=8.0\nYKoord0=47.0\nXKoord1=8.5\nYKoord1=47.5\nXKoord2=9.0\nYKoord2=47.0\n";
		FeatureSource layer = LayerFactory.open(write("area.ovl", ovl.getBytes(StandardCharsets.ISO_8859_1)),
			Disposable.DEFAULT);
		PolygonShape area = (PolygonShape) layer.next();
		assertEquals(3, area.points.length);
		// Predefined colour 3 gives 0x0000ff for both the outline and the fill.
		assertEquals(0x0000ff, area.lineStyle.color);
		assertEquals(0x0000ff, area.areaStyle.color);
		assertEquals(47.5, area.points[1].coord.getLatitude(), 1e-9);
	}

	/**
	 * An overlay from each of .ovl, .oeamtc.xml and .shp+.dbf, chosen as the Overlay plugin's
	 * sync does, is drawn over a map tile (pixel x, y at 8 E + x/256, 48 N - y/256).
	 */
	@Test
	public void overlaysOfEachFormatAreDrawnOverATile() throws Exception {
		// Sets MIDlet.ges8 only when no earlier test has done so.
		if (MIDlet.ges8 == null) {
			MIDlet.ges8 = RuntimeEnvironment.getApplication();
		}
		write("hut.ovl", ("[Overlay]\nSymbols=1\n[Symbol 1]\nTyp=4\nCol=3\nArea=2\nPunkte=3\n"
			+ "XKoord0=8.05\nYKoord0=47.9\nXKoord1=8.15\nYKoord1=47.7\nXKoord2=8.25\nYKoord2=47.9\n")
			.getBytes(StandardCharsets.ISO_8859_1));
		// The two UserObjects share ID 7 and are drawn as one line between 8.5 E and 8.9 E at
		// 47.25 N, as the pixel check at (180, 192) shows: 8 + 180/256 ≈ 8.70 E, 48 − 192/256 =
		// 47.25 N.
		write("jams.oeamtc.xml", ("<?xml version=\"1.0\"?><Objects>"
			+ "<UserObject ID=\"7\"><Type>jam</Type><Name>B1</Name><Point lat=\"47.25\" lon=\"8.5\"/></UserObject>"
			+ "<UserObject ID=\"7\"><Type>jam</Type><Point lat=\"47.25\" lon=\"8.9\"/></UserObject></Objects>")
			.getBytes(StandardCharsets.UTF_8));
		// Answers getScale with 100.0 and every other call with a GeoPoint built from a[0] as x
		// and a[1] as y. For example, pixel (38, 40) is 8.148 E, 47.844 N, inside the hut
		// triangle.
		MapSession tile = (MapSession) Proxy.newProxyInstance(MapSession.class.getClassLoader(),
			new Class[] { MapSession.class }, (proxy, m, a) -> m.getName().equals("getScale") ? (Object) 100.0
				: new GeoPoint(48 - (Integer) a[1] / 256.0, 8 + (Integer) a[0] / 256.0, 0));
		// Writes the shapefile set into this test's folder; its path is not needed because files
		// are picked by name.
		roads();
		// the files are picked by name from the overlays folder
		MapRegistry.setCurrentMap(new HostProxy().create("translate", "file://" + folder.getRoot().getAbsolutePath()));
		try {
			OverlayManager.getInstance().setOverlayFiles(new String[] { "hut.ovl", "jams.oeamtc.xml", "roads.shp" });
			Bitmap image = OverlayManager.getInstance().transform(tile, 1.0f, 1, 1, Image.ges8(256, 256)).ges8;
			assertEquals(0xFF0000FF, image.getPixel(38, 40)); // inside the blue .ovl area
			assertEquals(0xFF000000, image.getPixel(180, 192)); // on the .oeamtc.xml line
			// Pixel (192, 64) is 8.75 E, 47.75 N, which lies on the straight road from (8 E, 47 N)
			// to (9 E, 48 N).
			assertEquals(0xFF000000, image.getPixel(192, 64)); // on the shapefile's road
			// Pixel (200, 200) is about 8.78 E, 47.22 N, away from all three overlays, so it is
			// expected to stay white.
			assertEquals(0xFFFFFFFF, image.getPixel(200, 200));
		} finally {
			// Clears the overlay list, resets the manager and drops the current map even after a
			// failed assertion, so later tests start without these overlays.
			OverlayManager.getInstance().setOverlayFiles(null);
			OverlayManager.reset();
			MapRegistry.setCurrentMap(null);
		}
	}
}
