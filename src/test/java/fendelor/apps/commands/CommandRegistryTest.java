package fendelor.apps.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.J2meTestRunner;
import javax.microedition.widget.n5oz;

import org.junit.Test;
import org.junit.runner.RunWith;

import fendelor.ui.HelpScreen;

/**
 * A plugin menu entry added through RemoteApi (here the help menu's registry) reaches the
 * plugin's Receiver with its data when its row is selected. Waits in src/test/pending until
 * CommandRegistry builds (IconLoader, Logger and MapRegistry).
 */
@RunWith(J2meTestRunner.class)
public class CommandRegistryTest {

	@Test
	public void selectedEntryReachesItsReceiver() {
		final Vector received= new Vector();
		HelpScreen.resetInstance();
		RemoteApi menu= HelpScreen.getInstance();
		Object entry= menu.addCommand("Plugin", RemoteApi.NONE, "hint", data -> received.addElement(data), new Integer(7));
		assertTrue(menu.containsItem(entry));

		CommandRegistry registry= (CommandRegistry)menu;
		registry.populate(new n5oz("menu", 3));
		assertFalse(registry.selectItem(5));
		assertTrue(registry.selectItem(0));

		assertEquals("[7]", received.toString());
	}
}
