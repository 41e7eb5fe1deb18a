package fendelor.apps.commands;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

/**
 * The event bus: an event fired with an id reaches the registered listeners, in the order they
 * registered. Waits in src/test/pending until MapRegistry builds (it needs LicenseManager,
 * AppController and Logger).
 */
public class MapRegistryTest {

	@Test
	public void anEventReachesItsListeners() {
		final Vector heard= new Vector();
		HostProxy host= new HostProxy();
		MapRegistry.setCurrentMap(host.create());
		MapRegistry.addHistory((MapEventListener)(id, data) -> heard.addElement("a" + id + data));
		MapRegistry.addHistory("not a listener");
		MapRegistry.addHistory((MapEventListener)(id, data) -> heard.addElement("b" + id + data));

		MapRegistry.dispatchEvent(5, "track");

		assertEquals("[a5track, b5track]", heard.toString());
		MapRegistry.clearMap();
	}
}
