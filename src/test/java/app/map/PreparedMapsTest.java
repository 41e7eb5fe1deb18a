package app.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;
import javax.microedition.widget.DisplayManager;
import javax.microedition.widget.r91s;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import fendelor.app.util.PropertyManager;
import fendelor.lang.Messages;
import fendelor.ui.Dialogs;
import fendelor.apps.navBrowser.AppStart;
import fendelor.apps.navBrowser.MapManagerTest;
import fendelor.apps.navBrowser.NavBrowser;
import fendelor.apps.commands.MapRegistry;
import localserver.FileServer;

/** The list of prepared maps comes from the map server, and a chosen map is downloaded into the maps folder. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreparedMapsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private FileServer server;
	private File served;
	private File maps;
	private ActivityController<NavBrowser> app;

	@Before
	public void start() throws Exception {
		// the app offers the net map service (its property "Net") and runs to its map screen
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		info.applicationInfo.metaData = new Bundle();
		info.applicationInfo.metaData.putString("Net", "true");
		app = AppStart.toMap();
		maps = new File(MapRegistry.getCurrentMap().translate("maps").substring("file://".length()));
		served = tmp.newFolder("served");
		server = new FileServer(served, 0);
		PropertyManager.getInstance().setString("prepared maps url", server.getUrl() + "/net/preparedmaps/");
	}

	@After
	public void stop() throws Exception {
		server.stop();
		AppStart.end(app);
	}

	private void serve(String path, byte[] data) throws Exception {
		File f = new File(served, "net/preparedmaps/" + path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), data);
	}

	private static byte[] text(String s) {
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}

	@Test
	public void chosenPreparedMapIsDownloaded() throws Exception {
		// the package's atlas names no folder of its own: it lands in its package folder, tirol
		String atlas = "Version=9\nMapNickName=Alpen\nMapInfo=px\nMapDescription=Alpen\nmapType0=Karte"
				+ "\nmapName0=karte\nmapSizeMB=1\n";
		byte[] pk = new byte[5000];
		for (int i = 0; i < pk.length; i++) {
			pk[i] = (byte) (i * 7);
		}
		serve("preparedMaps2.mf", text("version=1\nmapPath_1=tirol\n"));
		serve("atlas/tirol/atlas.mf", text(atlas));
		serve("data/tirol/atlas.mf", text(atlas));
		serve("data/tirol/karte/map.mf", text("Version=4\nMapNickName=Karte\nMapWidth=256\nMapHeight=256"
				+ "\nRefSection0=0,0,48.0,16.0,256,0,48.0,17.0,0,256,47.0,16.0\nMapPath=karte.pk\n"));
		serve("data/tirol/karte/karte.pk", pk);

		// the screen the map manager's Download opens loads the list in the background and shows it
		MapDownloadScreen screen = new HidingPane(null);
		fendelor.ui.AppController.getDisplay().setCurrent(screen);
		for (int i = 0; i < 100 && (screen.items == null || screen.items[0] == null); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(1, screen.maps.length);
		assertEquals("Alpen", screen.maps[0].nickName);

		// the map chosen and Start pressed, the download fetches its atlas, map manifest and data on the app's worker
		screen.items[0].ges8(0, true);
		screen.ges8(ProgressScreen.startCommand, screen);
		AppStart.settle(app.get());
		// the completion alert stays until it is closed; then the map is shown
		assertTrue(AppStart.shows(AppStart.root(app.get()), Messages.downloadComplete));
		assertTrue(AppStart.click(AppStart.root(app.get()), Dialogs.okCommand.getLabel()));
		AppStart.settle(app.get());
		assertTrue(MIDlet.currentDialog == null && DisplayManager.instance.contentView == ((r91s)((MapScreen)MapRegistry.getCurrentMap().getMainView()).getScreen()).y82u());
		assertEquals(atlas, new String(Files.readAllBytes(new File(maps, "tirol/atlas.mf").toPath()), StandardCharsets.ISO_8859_1));
		assertTrue(new File(maps, "tirol/karte/map.mf").exists());
		assertArrayEquals(pk, Files.readAllBytes(new File(maps, "tirol/karte/karte.pk").toPath()));
		// the package opens from the map manager
		MapManagerTest.openAtlas(app.get());
		assertEquals("Alpen", app.get().getCommandHost().getDescriptor().nickName);
	}
}
