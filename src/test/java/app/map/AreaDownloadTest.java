package app.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Bundle;


import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import fendelor.app.util.PropertyManager;
import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.navBrowser.AppStart;
import fendelor.apps.navBrowser.NavBrowser;
import fendelor.archive.ResumableDownload;
import fendelor.coord.GeoPoint;
import fendelor.ui.AppController;
import localserver.FileServer;

/**
 * The tiles of an area come from the tile server (the stand-in on 127.0.0.1) into the map folder,
 * and a download that breaks off is resumed where it stopped.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AreaDownloadTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private FileServer server;
	private File served;

	@Before
	public void start() throws Exception {
		if (MIDlet.ges8 == null) {
			MIDlet.ges8 = RuntimeEnvironment.getApplication();
		}
		served = tmp.newFolder("served");
		server = new FileServer(served, 0);
		PropertyManager.getInstance().setString("tile server url", server.getUrl() + "/net");
		// the app host offers the net map service: its app property "Net" is set
		MapRegistry.setCurrentMap((AppHost) Proxy.newProxyInstance(AppHost.class.getClassLoader(),
				new Class[] { AppHost.class }, (proxy, method, args) -> {
					if (method.getName().equals("getText") && "Net".equals(args[0])) {
						return "true";
					}
					Class<?> t = method.getReturnType();
					return t == boolean.class ? Boolean.FALSE : t == int.class ? Integer.valueOf(0) : null;
				}));
		fendelor.archive.OfflineMapManager.reset();
	}

	@After
	public void stop() {
		server.stop();
		MapRegistry.setCurrentMap(null);
		fendelor.archive.OfflineMapManager.reset();
	}

	private static void write(File f, byte[] data) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), data);
	}

	@Test
	public void areaTilesComeFromTheTileServerIntoTheMapFolder() throws Exception {
		// the app runs (its display shows the preload screen), with the net map service (its property "Net")
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		info.applicationInfo.metaData = new Bundle();
		info.applicationInfo.metaData.putString("Net", "true");
		ActivityController<NavBrowser> app = AppStart.toMap();
		try {
			PropertyManager.getInstance().setString("tile server url", server.getUrl() + "/net");
			areaTiles();
		} finally {
			AppStart.end(app);
		}
	}

	private void areaTiles() throws Exception {
		// a net map of 1024 x 1024 pixels in tiles of 256, from 48N 16E to 47N 17E
		File mapDir = new File(tmp.getRoot(), "navbr/net/alps/karte");
		write(new File(mapDir, "map.mf"), ("Version=4\nMapNickName=Testkarte\nMapWidth=1024\nMapHeight=1024"
				+ "\nRefSection0=0,0,48.0,16.0,1024,0,48.0,17.0,0,1024,47.0,16.0\nMapName=Testkarte\nMapPrefix=test"
				+ "\nMapPath=./\nProjection=UTM\nTiledColumns=4\nTiledRows=4\nTiledWidth=256\nTiledHeight=256\n")
				.getBytes(StandardCharsets.ISO_8859_1));
		MapDescriptor2 map = new MapDescriptor2("file://" + mapDir.getAbsolutePath() + "/map.mf", true);

		// the server holds the tiles of columns 1-2, rows 1-2 of the map
		for (int x = 1; x <= 2; x++) {
			for (int y = 1; y <= 2; y++) {
				write(new File(served, "net/alps/karte/0_0/0_0/map_" + x + "_" + y + ".npg"),
						("tile " + x + "," + y).getBytes(StandardCharsets.ISO_8859_1));
			}
		}
		// the area from pixel (300, 300) to (700, 700)
		GeoPoint[] area = { map.toCoordinate2(300, 700), map.toCoordinate2(700, 300) };
		// the download asked for without a question: its task shows the preload screen of the area
		OfflineMapManager.download(atlasWith(map), area, null, false, 100);
		for (int i = 0; i < 100 && !(AppController.getDisplay().getCurrent() instanceof MapPreloader); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		MapPreloader preload = (MapPreloader) AppController.getDisplay().getCurrent();
		preload.doWork();

		for (int x = 1; x <= 2; x++) {
			for (int y = 1; y <= 2; y++) {
				File tile = new File(mapDir, "0_0/0_0/map_" + x + "_" + y + ".npg");
				assertTrue(tile.getPath(), tile.exists());
				assertEquals("tile " + x + "," + y, new String(Files.readAllBytes(tile.toPath()), StandardCharsets.ISO_8859_1));
			}
		}
		assertFalse(new File(mapDir, "0_0/0_0/map_0_0.npg").exists());
	}

	/** An atlas (type 2) whose tile sets may be preloaded (type bit 4), with the map as its one tile set. */
	private static MapCatalog atlasWith(MapDescriptor2 map) throws Exception {
		MapCatalog atlas = new MapCatalog("Version=4\nMapNickName=Alpen\nType=6\nmapType0=Karte\nmapName0=Testkarte\n"
				.getBytes(StandardCharsets.ISO_8859_1), 0);
		atlas.getMapEntries()[0].setModel(map);
		return atlas;
	}

	@Test
	public void brokenDownloadIsResumed() throws Exception {
		byte[] data = new byte[60000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (i * 31 + i / 256);
		}
		write(new File(served, "net/preparedmaps/data/alps/alps.pk"), data);
		File target = new File(tmp.getRoot(), "maps/alps.pk");
		target.getParentFile().mkdirs();

		server.breakNextAfter(30000);
		new ResumableDownload(server.getUrl() + "/net/preparedmaps/data/alps/alps.pk", "file://" + target.getAbsolutePath(), true)
				.download();

		assertArrayEquals(data, Files.readAllBytes(target.toPath()));
		assertTrue(server.rangeRequests() > 0);
	}
}
