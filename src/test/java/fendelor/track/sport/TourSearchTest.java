package fendelor.track.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fendelor.apps.commands.HostProxy;
import fendelor.apps.commands.MapRegistry;

/**
 * The offline tour search the search form runs (SyncFinishTask): tours in the tour folder are
 * found by name; a search that finds nothing reports state 0, on which the form shows the empty
 * list with a note instead of a page of results. Waits in src/test/pending until MapRegistry builds.
 */
public class TourSearchTest {

	@Rule
	public TemporaryFolder root = new TemporaryFolder();

	@After
	public void noMap() {
		MapRegistry.clearMap();
	}

	@Test
	public void theOfflineSearchFindsToursByName() throws Exception {
		new File(root.getRoot(), "Alpine lake.trk").createNewFile();
		new File(root.getRoot(), "Alpine pass.txt").createNewFile();
		new File(root.getRoot(), "Riverside.trk").createNewFile();
		MapRegistry.setCurrentMap(new HostProxy().create("translate", "file://" + root.getRoot().getAbsolutePath()));
		TrackQuery.current = new TrackQuery();
		TrackQuery.current.searchMode = 2;
		TrackQuery.current.query = "alpine";

		ServiceBinding.instance.stop();

		assertEquals(ServiceBinding.FOUND, ServiceBinding.instance.getState());
		assertEquals(1, TrackQuery.current.getCount());
		assertEquals("Alpine lake", TrackQuery.current.getItem(0).name);
		assertTrue(TrackQuery.current.isOffline());

		TrackQuery.current.query = "desert";
		ServiceBinding.instance.stop();

		assertEquals(0, ServiceBinding.instance.getState());
		assertTrue(TrackQuery.current.isEmpty());
	}
}
