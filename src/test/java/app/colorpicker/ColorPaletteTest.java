/*
 * Tests of the colour palette: two add or remove a UserColor and check the stored color.usercolors
 * property, and one drives a colour setting's dialogs by taps. Before each test a recorder
 * activity becomes the display. Afterwards the palette singleton is cleared, the controller is
 * shut down and the current dialog is dropped.
 */
package app.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletTest;
import javax.microedition.widget.DisplayManager;

import fendelor.app.util.PropertyManager;
import fendelor.apps.navBrowser.AppStart;
import fendelor.lang.Messages;
import fendelor.lang.StringTableImpl_EN;
import fendelor.ui.AppController;

/** A picked user colour is stored in "color.usercolors" and found again by its stored hex value. */
@RunWith(J2meTestRunner.class)
public class ColorPaletteTest
{
	@BeforeClass
	public static void englishTexts()
	{
		new StringTableImpl_EN();
	}

	/** The settings live in the running MIDlet's files folder. */
	@Before
	public void startMidlet()
	{
		// no dialog of an earlier test is the screen to go back to
		MIDlet.currentDialog = null;
		AppController.setDisplay(DisplayManager.getInstance(
			Robolectric.buildActivity(MIDletTest.Recorder.class).create().resume().get()));
	}

	@After
	public void freshPalette()
	{
		// Clearing the static singleton makes the next test's getInstance build a new palette
		// instead of keeping colours added here.
		ReflectionHelpers.setStaticField(ColorPalette.class, "instance", null);
		AppController.shutdown();
		MIDlet.currentDialog = null;
	}

	@Test
	public void pickedColourIsStoredAndFoundByHex()
	{
		UserColor mine = new UserColor(0xFF123456, "Mine");
		ColorPalette.getInstance().addColor(mine);

		// The int is written in decimal, so 0xFF123456 + ",Mine" is the text "-15584170,Mine".
		assertTrue(PropertyManager.getInstance().getString("color.usercolors").contains(0xFF123456 + ",Mine"));
		// assertSame, not equals: parsing the hex must give back the very object that was added.
		assertSame(mine, ColorPalette.getInstance().parseColor(mine.getHex()));
	}

	@Test
	public void removedColourIsNoLongerStored()
	{
		UserColor mine = new UserColor(0xFF123456, "Mine");
		ColorPalette.getInstance().addColor(mine);
		ColorPalette.getInstance().removeColor(mine);

		assertFalse(PropertyManager.getInstance().getString("color.usercolors").contains(0xFF123456 + ",Mine"));
	}

	/** A colour set up in the editor of a colour setting is stored, listed first by the palette and, picked there, shown by the setting. */
	@Test
	public void colourMadeInTheEditorIsStoredListedAndShown()
	{
		ColorItem setting = new ColorItem("Track", null);
		setting.onSelectAction();
		ShadowLooper.idleMainLooper();
		// Kept to check later that OK returns to this same palette screen.
		ColorScreen palette = (ColorScreen) AppController.getDisplay().getCurrent();
		assertTrue(AppStart.click(window(), Messages.newColor));
		ShadowLooper.idleMainLooper();

		List<View> fields = new ArrayList<>();
		// find collects views depth first, so fields 0 to 3 are the spinners and field 4 is the
		// name.
		find(window(), fields);
		((EditText) fields.get(4)).setText("Signal");
		// Each spinner steps by 10 percent, so 100 selects position 10; these four settings must
		// give 0xFFFF0000, as checked below.
		int[] percent = { 100, 0, 0, 100 };
		for (int i = 0; i < 4; i++)
			((Spinner) fields.get(i)).setSelection(percent[i] / 10);
		// Runs the selection callbacks the spinners posted before OK reads them.
		ShadowLooper.idleMainLooper();
		assertTrue(AppStart.click(window(), Messages.OK));
		ShadowLooper.idleMainLooper();

		assertTrue(PropertyManager.getInstance().getString("color.usercolors").contains(0xFFFF0000 + ",Signal"));
		assertSame(palette, AppController.getDisplay().getCurrent());
		assertTrue(AppStart.click(window(), "Signal"));
		ShadowLooper.idleMainLooper();
		assertEquals(0xFFFF0000, setting.getColor().argb);
		assertEquals("Signal", setting.getColor().name);
	}

	static View window()
	{
		// Needs an open dialog; MIDlet.currentDialog is null otherwise.
		return ((Dialog) MIDlet.currentDialog.getNativeView()).getWindow().getDecorView();
	}

	/** The spinners and text fields of a window, in order. */
	static void find(View v, List<View> found)
	{
		// A Spinner is itself a ViewGroup; testing it first keeps its child views out of the list.
		if (v instanceof Spinner || v instanceof EditText)
			found.add(v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				find(((ViewGroup) v).getChildAt(i), found);
	}
}
