package fendelor.apps.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Vector;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import javax.microedition.J2meTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.map.HotButtonManager;
import fendelor.app.util.PropertyManager;
import fendelor.ui.ListenerGroup;

/**
 * Quick commands: a command in the store runs through the default menu callback, the side chosen
 * for it in the quick-command view makes it a left hot button, and the choice is kept in property
 * "prop.hotbuttonstate" for the next start. Waits in src/test/pending until HotButtonManager and
 * CommandView build (MapRegistry, AppController and the map bars).
 */
@RunWith(J2meTestRunner.class)
public class QuickCommandsTest {

	@After
	public void clear() {
		PropertyManager.getInstance().setString("prop.hotbuttonstate", "");
		MapRegistry.clearMap();
	}

	@Test
	public void commandRunsAndKeepsItsHotButtonSide() {
		PropertyManager.getInstance().setString("prop.hotbuttonstate", "");
		final Vector ran= new Vector();
		HotButtonManager store= new HotButtonManager(new ListenerGroup());
		MapRegistry.setCurrentMap(new HostProxy().create("getMapState", store));
		MapNode node= new CallbackCommand(null, CommandGroup.ADD_WAYPOINT, SideVisibility.NOT_VISIBLE, data -> ran.addElement(data), "go");
		store.find(node);

		AbstractCommand.defaultCallback.accept(node);
		assertEquals("[go]", ran.toString());

		// "left" picked in the quick-command view's side choice of the command
		CommandView view= new CommandView(store.all(), false);
		Spinner side= spinner(view.get(0).getView());
		int left= Arrays.asList(SideVisibility.VALUES).indexOf(SideVisibility.LEFT);
		side.getOnItemSelectedListener().onItemSelected(side, null, left, left);
		assertSame(SideVisibility.LEFT, node.getSide());

		HotButtonManager next= new HotButtonManager(new ListenerGroup());
		MapNode again= new CallbackCommand(null, CommandGroup.ADD_WAYPOINT, SideVisibility.NOT_VISIBLE, data -> ran.addElement(data), "go");
		next.find(again);
		assertSame(SideVisibility.LEFT, again.getSide());
	}

	static Spinner spinner(View v) {
		if (v instanceof Spinner)
			return (Spinner)v;
		for (int i= 0; v instanceof ViewGroup && i < ((ViewGroup)v).getChildCount(); i++)
			if (spinner(((ViewGroup)v).getChildAt(i)) != null)
				return spinner(((ViewGroup)v).getChildAt(i));
		return null;
	}
}
