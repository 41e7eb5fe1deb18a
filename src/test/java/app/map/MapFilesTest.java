/*
 * Tests map loading against files written into a temporary folder: helpers write manifests and a
 * ".pk" archive, MapDescriptor2 reads them, and the tests check the tile grid, where a geographic
 * point lands in pixels for three manifest versions, tile reads through FileDB and elevation
 * between samples. Each test starts through startApp and ends through closeArchives, so archives
 * opened by one test are closed and the storage registry reset before the next, whose files sit in
 * a new temporary folder.
 */
package app.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import fendelor.app.util.StorageRegistry;
import fendelor.apps.navBrowser.NavBrowserRegistry;
import fendelor.archive.FileDB;
import fendelor.archive.OpenFile;
import fendelor.coord.GeoPoint;

/**
 * The map manager reads a maps tree (an atlas and its map), a raster map reads its tiles from a
 * ".pk" archive, and an elevation map gives heights between its samples.
 */
@RunWith(J2meTestRunner.class)
public class MapFilesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** As at the app's start: the MIDlet is the context, and the map data check makes the storage registry. */
	@Before
	public void startApp() {
		// Set only when still null, so a context set earlier in the same run is kept.
		if (MIDlet.ges8 == null) {
			MIDlet.ges8 = RuntimeEnvironment.getApplication();
		}
		// The instance is not kept; only its construction matters here.
		new NavBrowserRegistry();
	}

	@After
	public void closeArchives() {
		// Archives are closed before the registry is reset.
		FileDB.closeAll();
		StorageRegistry.reset();
	}

	private static void write(File f, String text) throws Exception {
		// Creates missing parent folders, so callers can name nested paths such as
		// alps/karte/map.mf directly.
		f.getParentFile().mkdirs();
		// ISO-8859-1 writes each character as exactly one byte.
		Files.write(f.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
	}

	private static String url(File f) {
		return "file://" + f.getAbsolutePath() + (f.isDirectory() ? "/" : "");
	}

	/** map.mf of a map of size x size pixels in tiles of tile pixels, from 48N 16E to 47N 17E. */
	private static String mapManifest(String name, String path, int size, int tile) {
		// RefSection0 pairs three pixels with coordinates: (0,0) at 48N 16E, (size,0) at 48N 17E
		// and (0,size) at 47N 16E; columns and rows are size / tile, so 1024 / 256 gives a 4 x 4
		// grid.
		return "Version=4\nMapNickName=" + name + "\nMapWidth=" + size + "\nMapHeight=" + size
				+ "\nRefSection0=0,0,48.0,16.0," + size + ",0,48.0,17.0,0," + size + ",47.0,16.0"
				+ "\nMapName=" + name + "\nMapPrefix=" + name.toLowerCase() + "\nMapPath=" + path
				+ "\nProjection=UTM\nTiledColumns=" + (size / tile) + "\nTiledRows=" + (size / tile)
				+ "\nTiledWidth=" + tile + "\nTiledHeight=" + tile + "\nEncryptionMode=0\n";
	}

	/**
	 * A ".pk" archive with the given entries ("sub/dirs/file" below the archive): a table of the
	 * sub-paths (".pk/sub/dirs") by hash, one table of files by hash for each, then the data.
	 */
	private static byte[] packArchive(TreeMap<String, byte[]> entries) throws Exception {
		// Both levels are TreeMaps keyed by hash, so sub-path tables and file entries are written
		// in ascending hash order.
		TreeMap<Integer, TreeMap<Integer, byte[]>> subs = new TreeMap<Integer, TreeMap<Integer, byte[]>>();
		for (String name : entries.keySet()) {
			int slash = name.lastIndexOf('/');
			// Every name needs a '/', since lastIndexOf returns -1 otherwise and substring(0, -1)
			// throws; "a/b/c.jpg" gives sub ".pk/a/b" and file "c.jpg", both lowercased before
			// hashing.
			String sub = (".pk/" + name.substring(0, slash)).toLowerCase();
			String file = name.substring(slash + 1).toLowerCase();
			subs.computeIfAbsent(sub.hashCode(), k -> new TreeMap<Integer, byte[]>()).put(file.hashCode(), entries.get(name));
		}
		// The header is a 4-byte count plus a hash and an offset of 8 bytes per sub-path, so two
		// sub-paths put the first file table at 4 + 16 = 20.
		int dataStart = 4 + 8 * subs.size();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(subs.size());
		int indexAt = dataStart;
		for (Integer hash : subs.keySet()) {
			out.writeInt(hash);
			out.writeInt(indexAt);
			// Each file table takes a 4-byte count plus 12 bytes (hash, offset, length) per file,
			// so after the loop indexAt is the end of all tables.
			indexAt += 4 + 12 * subs.get(hash).size();
		}
		// Data offsets count from the end of the header, not from the archive start: one sub-path
		// with two files gives dataStart 12, indexAt 12 + 4 + 24 = 40, and the first payload
		// offset 28.
		int dataAt = indexAt - dataStart;
		List<byte[]> payloads = new ArrayList<byte[]>();
		for (TreeMap<Integer, byte[]> files : subs.values()) {
			out.writeInt(files.size());
			for (Integer hash : files.keySet()) {
				byte[] data = files.get(hash);
				out.writeInt(hash);
				out.writeInt(dataAt);
				out.writeInt(data.length);
				dataAt += data.length;
				payloads.add(data);
			}
		}
		// Payloads are written in the order their offsets were handed out, so each offset points
		// at its own data.
		for (byte[] p : payloads) {
			out.write(p);
		}
		return bytes.toByteArray();
	}

	private File mapsTree() throws Exception {
		File maps = tmp.newFolder("maps");
		// One atlas, alps, whose single map lies in the karte folder below it, stored in tiles.pk
		// at 1024 px square in 256 px tiles.
		write(new File(maps, "alps/atlas.mf"), "Version=4\nMapNickName=Alpen\nmapType0=Karte\nmapName0=Testkarte\n");
		write(new File(maps, "alps/karte/map.mf"), mapManifest("Testkarte", "tiles.pk", 1024, 256));
		return maps;
	}

	@Test
	public void managerListsTheMapsOfATreeAndOpensOne() throws Exception {
		File maps = mapsTree();
		StringBuffer errors = new StringBuffer();
		Vector atlases = new Vector();
		MapDescriptor[] found = MapDescriptor2.loadMaps(url(maps), errors, atlases, false);

		assertEquals("", errors.toString());
		assertEquals(1, found.length);
		assertEquals("Testkarte", found[0].nickName);
		assertEquals(1, atlases.size());
		MapCatalog atlas = new MapCatalog((String) atlases.elementAt(0));
		assertEquals("Alpen", atlas.nickName);

		// opening reads the rest of map.mf: the tile grid, the archive and the projection
		MapDescriptor2 map = (MapDescriptor2) found[0];
		// Both values come from the manifest: TiledWidth 256, and 1024 / 256 = 4 columns.
		assertEquals(256, map.getConfig().scaleX);
		assertEquals(4, map.getConfig().tiledColumns);
		assertTrue(map.isPkFormat());
		assertTrue(map.getFullPath().endsWith("/alps/karte/map.mf"));
		// 47.5N 16.5E is midway between the reference corners, so it falls near pixel 512,512; the
		// tolerance of 8 px leaves room for the projection.
		int[] centre = map.toPixel(new GeoPoint(47.5, 16.5, 0));
		assertEquals(512, centre[0], 8);
		assertEquals(512, centre[1], 8);
	}

	@Test
	public void mapBeforeVersion4IsProjectedInTheUtmZoneOfItsReferencePoints() throws Exception {
		// before version 4 map.mf names no projection
		File dir = tmp.newFolder("old");
		// Same manifest as mapsTree writes, but as version 3 without a Projection line; the same
		// expected centre shows the point lands where the version 4 UTM map puts it.
		write(new File(dir, "map.mf"), mapManifest("Alt", "tiles.pk", 1024, 256).replace("Version=4", "Version=3")
				.replace("\nProjection=UTM", ""));
		MapDescriptor2 map = new MapDescriptor2(url(new File(dir, "map.mf")), true);
		int[] centre = map.toPixel(new GeoPoint(47.5, 16.5, 0));
		assertEquals(512, centre[0], 8);
		assertEquals(512, centre[1], 8);
	}

	@Test
	public void mapOfVersion2IsPlacedByItsThreeCornerPoints() throws Exception {
		// up to version 2 map.mf gives the top-left, top-right and bottom-right corners
		File dir = tmp.newFolder("v2");
		// The RefSection is swapped for three corner points; the third is bottom-right, 47N 17E,
		// which spans the same rectangle as the version 4 section.
		write(new File(dir, "map.mf"), mapManifest("Alt", "tiles.pk", 1024, 256).replace("Version=4", "Version=2")
				.replace("\nProjection=UTM", "").replace("RefSection0=0,0,48.0,16.0,1024,0,48.0,17.0,0,1024,47.0,16.0",
						"RefPointTopLeftLat=48.0\nRefPointTopLeftLon=16.0\nRefPointTopRightLat=48.0\nRefPointTopRightLon=17.0"
						+ "\nRefPointBottomRightLat=47.0\nRefPointBottomRightLon=17.0"));
		MapDescriptor2 map = new MapDescriptor2(url(new File(dir, "map.mf")), true);
		int[] centre = map.toPixel(new GeoPoint(47.5, 16.5, 0));
		assertEquals(512, centre[0], 8);
		assertEquals(512, centre[1], 8);
	}

	@Test
	public void rasterMapReadsItsTilesFromThePkArchive() throws Exception {
		File maps = mapsTree();
		MapDescriptor2 map = (MapDescriptor2) MapDescriptor2.loadMaps(url(maps), null, null, false)[0];
		// Tile URLs point into the archive as base + "/" + entry path; the entries below are named
		// from these URLs, so packArchive hashes the same path the lookup uses.
		String tile12 = map.getTileUrl(1, 2);
		String tile30 = map.getTileUrl(3, 0);
		String base = url(new File(maps, "alps/karte/tiles.pk"));
		assertTrue(tile12, tile12.startsWith(base + "/"));

		byte[] a = "tile 1,2".getBytes(StandardCharsets.ISO_8859_1);
		byte[] b = "the tile at 3,0".getBytes(StandardCharsets.ISO_8859_1);
		TreeMap<String, byte[]> entries = new TreeMap<String, byte[]>();
		entries.put(tile12.substring(base.length() + 1), a);
		entries.put(tile30.substring(base.length() + 1), b);
		// The archive is written only now: getTileUrl needs the map's names, not the archive
		// contents.
		Files.write(new File(maps, "alps/karte/tiles.pk").toPath(), packArchive(entries));

		OpenFile f = FileDB.openFile(tile30, null, map.getFlags(false));
		assertNotNull(f);
		assertArrayEquals(b, f.readAll());
		f.close();
		// a later entry lies before the current place in the archive: it is found again
		f = FileDB.openFile(tile12, null, map.getFlags(false));
		assertArrayEquals(a, f.readAll());
		f.close();
		// Tile 2,2 has no entry in the archive, so openFile returns null.
		assertNull(FileDB.openFile(map.getTileUrl(2, 2), null, map.getFlags(false)));
	}

	@Test
	public void elevationIsInterpolatedBetweenTheSamplesOfATile() throws Exception {
		// one tile of 4x4 pixels holds 5x5 samples: h = 100 + 10 x + 1000 y
		File dir = tmp.newFolder("heights");
		// MapPath names a folder rather than a .pk archive; size 4 with tile 4 gives one single
		// tile.
		write(new File(dir, "map.mf"), mapManifest("Hoehen", "elev/", 4, 4));
		ByteArrayOutputStream samples = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(samples);
		// Samples are big-endian shorts in row order, one per pixel corner; for example x = 2, y =
		// 1 stores 100 + 20 + 1000 = 1120.
		for (int y = 0; y <= 4; y++) {
			for (int x = 0; x <= 4; x++) {
				out.writeShort(100 + 10 * x + 1000 * y);
			}
		}
		MapDescriptor2 map = new MapDescriptor2(url(new File(dir, "map.mf")), true);
		// The tile path comes from the map's own URL scheme, so the sample file lands where the
		// loader reads it.
		String tile = map.getConfig().getScaledUrl(map.getLocalizedName(true), 0, 0, true);
		File tileFile = new File(tile.substring("file://".length()));
		tileFile.getParentFile().mkdirs();
		Files.write(tileFile.toPath(), samples.toByteArray());

		// 16.4E is 0.4 of the way from 16E to 17E across 4 px, so x is about 1.6; 47.5N gives y
		// about 2. The expected height is then about 100 + 16 + 2000 = 2116, and the tolerance of
		// 1 covers the int truncation.
		GeoPoint p = new GeoPoint(47.5, 16.4, 0);
		float[] xy = map.toFloatXyPoint(p);
		assertTrue(xy[0] > 1 && xy[0] < 3 && xy[1] > 1 && xy[1] < 3);
		int expected = (int) (100 + 10 * xy[0] + 1000 * xy[1]);
		assertEquals(expected, new ElevationLoader(map).getElevationNoFallback(p), 1);
	}
}
