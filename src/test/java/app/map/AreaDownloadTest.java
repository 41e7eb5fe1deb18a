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

import fendelor.app.util.PropertyManager;
import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.navBrowser.AppStart;
import fendelor.apps.navBrowser.NavBrowser;
import fendelor.archive.ResumableDownload;
import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.ui.MenuList;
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
		// the app runs (its display shows the preload screen), with the net map service (its property "Net"),
		// on the manifest's SDK version (which the map type switch checks)
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		info.applicationInfo.metaData = new Bundle();
		info.applicationInfo.metaData.putString("Net", "true");
		info.applicationInfo.metaData.putString("SdkVersion", "8");
		ActivityController<NavBrowser> app = AppStart.toMap();
		try {
			PropertyManager.getInstance().setString("tile server url", server.getUrl() + "/net");
			areaTiles(app.get());
		} finally {
			AppStart.end(app);
		}
	}

	private void areaTiles(NavBrowser app) throws Exception {
		// the vector atlas of the maps folder, whose tile set may be saved (type bit 4): 1024 x 1024
		// pixels in tiles of 256, from 48N 11E to 47N 12E
		File maps = new File(MapRegistry.getCurrentMap().translate("maps").substring("file://".length()));
		write(new File(maps, "vektor/atlas.mf"), ("Version=9\nMapNickName=Vektorkarte World\nMapInfo=vt\nType=6"
				+ "\nmapType0=Welt\nmapName0=Welt\n").getBytes(StandardCharsets.ISO_8859_1));
		File mapDir = new File(maps, "vektor/welt");
		write(new File(mapDir, "map.mf"), ("Version=4\nMapNickName=Welt\nMapWidth=1024\nMapHeight=1024"
				+ "\nRefSection0=0,0,48.0,11.0,1024,0,48.0,12.0,0,1024,47.0,11.0\nMapName=Welt\nMapPrefix=test"
				+ "\nMapPath=./\nProjection=UTM\nTiledColumns=4\nTiledRows=4\nTiledWidth=256\nTiledHeight=256\n")
				.getBytes(StandardCharsets.ISO_8859_1));
		// the server holds every tile of the set, under the set's folder
		for (int x = 0; x < 4; x++) {
			for (int y = 0; y < 4; y++) {
				write(new File(served, "net/vektor/welt/0_0/0_0/map_" + x + "_" + y + ".npg"),
						("tile " + x + "," + y).getBytes(StandardCharsets.ISO_8859_1));
			}
		}
		// a 2-D atlas of the same area, whose view at 47.5N 11.5E spans the middle tiles
		write(new File(maps, "alps/atlas.mf"), "Version=4\nMapNickName=Alpen\nmapType0=Karte\nmapName0=Welt\n".getBytes(StandardCharsets.ISO_8859_1));
		write(new File(maps, "alps/karte/map.mf"), Files.readAllBytes(new File(mapDir, "map.mf").toPath()));
		// the map manager lists the atlases again (left with Back); the 2-D atlas opened there, the
		// vector toggle shows the area it showed
		assertTrue(AppStart.pick(app, Messages.maps));
		AppStart.settle(app);
		press(app, Messages.back);
		assertTrue(MapRegistry.getCurrentMap().openMap(MapCatalog.findMapOrNull("Alpen"), MapItem.create(new GeoPoint(47.5, 11.5, 0f)), MapType.MAP_TYPE_2D));
		AppStart.settle(app);
		// the 3-D check: this machine has no ARM FPU, the setting lets it pass as a device's would
		PropertyManager.getInstance().setString("prop_3d_notsupported", "true");
		assertTrue(((MapScreen) MapRegistry.getCurrentMap().getMainView()).switchToVectorMap());
		AppStart.settle(app);

		// SPEICHERN, "Save map: total", Next on the question and on the preload screen
		assertTrue(AppStart.pick(app, Messages.offlineDownload));
		AppStart.settle(app);
		press(app, Messages.next);
		press(app, Messages.next);
		assertAreaTiles(mapDir, true);

		// "Clear Map: Area", its question left with Exit: nothing starts
		answer(app, Messages.offlineDelete, Messages.exit);
		assertFalse(AppStart.shows(AppStart.root(app), Messages.START));
		// its question answered with its named entry, Start: the tiles of the area are deleted
		answer(app, Messages.offlineDelete, Messages.offlineDelete);
		press(app, Messages.START);
		assertAreaTiles(mapDir, false);
		// the notice tells so, and the Back key closes it
		assertTrue(AppStart.shows(AppStart.root(app), Messages.tilesDeleted));
		((android.app.Dialog) MIDlet.currentDialog.getNativeView()).onBackPressed();
		AppStart.settle(app);

		// "Save Map: Area", its question answered, Next: the tiles of the area are saved again
		answer(app, Messages.offlineManage, Messages.offlineManage);
		press(app, Messages.next);
		assertAreaTiles(mapDir, true);
	}

	/** Presses the button of the screen shown and lets the app settle. */
	private static void press(NavBrowser app, String label) throws Exception {
		assertTrue(AppStart.click(AppStart.root(app), label));
		AppStart.settle(app);
	}

	/** Picks the save menu's entry and answers the question it puts on the bar with the entry of that label. */
	private static void answer(NavBrowser app, String entry, String label) throws Exception {
		assertTrue(AppStart.pick(app, entry));
		AppStart.settle(app);
		MenuList question = (MenuList) ((MapScreen) MapRegistry.getCurrentMap().getMainView()).getMenuScreen().updateSprite().getListener();
		int i = 0;
		while (!label.equals(question.getItemTitle(i))) {
			i++;
		}
		question.handleKey(question.positionFor(i));
		AppStart.settle(app);
	}

	/** The visible area (the middle of the set, its pixels about 350 to 670 across) holds its served tiles, or none of them; a tile outside it is never saved. */
	private static void assertAreaTiles(File mapDir, boolean saved) throws Exception {
		for (int x = 1; x <= 2; x++) {
			for (int y = 1; y <= 2; y++) {
				File tile = new File(mapDir, "0_0/0_0/map_" + x + "_" + y + ".npg");
				assertEquals(tile.getPath(), saved, tile.exists());
				if (saved) {
					assertEquals("tile " + x + "," + y, new String(Files.readAllBytes(tile.toPath()), StandardCharsets.ISO_8859_1));
				}
			}
		}
		assertFalse(new File(mapDir, "0_0/0_0/map_0_0.npg").exists());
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
