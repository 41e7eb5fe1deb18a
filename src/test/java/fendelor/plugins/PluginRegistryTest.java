package fendelor.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.J2meTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import fendelor.apps.commands.HostProxy;
import fendelor.apps.commands.RecordingMenu;
import fendelor.lang.StringTableImpl_EN;

/**
 * Startup of the plugins: the unlicensed ones put their entries into the host's menus, the
 * licensed ones (overlays and navigation, licence SERVICE_ID_5) stay off while no licence is
 * installed. Waits in src/test/pending until PluginRegistry builds (every module it starts, and
 * LiveTracking's fendelor.messaging.Nms).
 */
@RunWith(J2meTestRunner.class)
public class PluginRegistryTest {

	@After
	public void stop() {
		PluginRegistry.shutdown();
	}

	@Test
	public void licensedPluginsStayOffWithoutLicence() {
		new StringTableImpl_EN();
		RecordingMenu search= new RecordingMenu();
		RecordingMenu normal= new RecordingMenu();
		RecordingMenu tools= new RecordingMenu();
		RecordingMenu map= new RecordingMenu();
		HostProxy host= new HostProxy();
		// zoom 0: none of the gated plugins (tracks search, statistics, waypoints) starts
		PluginRegistry.startup(host.create("getZoom", 0, "getSearchCommands", search,
				"getNormalCommands", normal, "getToolCommands", tools, "getMenu", map));

		// quick commands, history and the FTP server
		assertEquals(1, search.labels.size());
		assertEquals(1, normal.labels.size());
		assertEquals(1, tools.labels.size());
		// the overlay entry (getMenu) and the navigation command (getMapState) are not added
		assertEquals(0, map.labels.size());
		assertFalse(host.calls.contains("getMapState"));
	}
}
