package fendelor.apps.navBrowser;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;

import javax.microedition.J2meTestRunner;

import app.map.OverlayManager;
import fendelor.apps.commands.HostProxy;
import fendelor.apps.commands.MapRegistry;

/**
 * The shutdown releases the packages' static state, so a start in the same process begins clean.
 * Waits in src/test/pending until the app's cycle compiles.
 */
@RunWith(J2meTestRunner.class)
public class ShutdownTaskTest
{
	@Test
	public void shutdownForgetsTheMapAndTheOverlays()
	{
		MapRegistry.setCurrentMap(new HostProxy().create());
		OverlayManager overlays = OverlayManager.getInstance();

		NavBrowser.shutdownApp(false);

		assertNull(MapRegistry.getCurrentMap());
		assertNull(NavBrowser.instance);
		assertNotSame(overlays, OverlayManager.getInstance());
	}
}
