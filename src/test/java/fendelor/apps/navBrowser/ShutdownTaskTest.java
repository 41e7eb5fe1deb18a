/*
 * Calls NavBrowser.shutdownApp(false) after a current map and the overlay manager exist, then
 * checks that the shutdown cleared the current map and the NavBrowser instance and that
 * OverlayManager hands out a new instance afterwards.
 */
package fendelor.apps.navBrowser;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;

import org.robolectric.RuntimeEnvironment;

import app.map.OverlayManager;
import java.lang.reflect.Proxy;
import java.util.Vector;

import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.MapRegistry;

/**
 * The shutdown releases the packages' static state, so a start in the same process begins clean.
 */
@RunWith(J2meTestRunner.class)
public class ShutdownTaskTest
{
	@Test
	public void shutdownForgetsTheMapAndTheOverlays()
	{
		MIDlet.ges8 = RuntimeEnvironment.getApplication();
		final Vector history = new Vector();
		// The current map is a dynamic proxy of AppHost: getHistory answers with an empty Vector
		// and every other method with null, so a history lookup during the shutdown gets a real
		// collection.
		MapRegistry.setCurrentMap((AppHost) Proxy.newProxyInstance(AppHost.class.getClassLoader(),
				new Class[] { AppHost.class },
				(proxy, method, args) -> method.getName().equals("getHistory") ? history : null));
		// Taken before the shutdown so that the last assertion can tell that the singleton was
		// replaced.
		OverlayManager overlays = OverlayManager.getInstance();

		NavBrowser.shutdownApp(false);

		assertNull(MapRegistry.getCurrentMap());
		assertNull(NavBrowser.instance);
		assertNotSame(overlays, OverlayManager.getInstance());
	}
}
