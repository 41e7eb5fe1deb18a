/*
 * Builds Forms on top of a running Recorder activity and checks them through their Android views
 * and menu. Items are added, the form is shown and the main looper idled. Views found by a
 * depth-first walk are then edited or clicked, and the items are read back. Other tests check that
 * a text field's listener hears edits, and that a menu built from the form's commands passes the
 * picked command and the form to the command listener.
 */
package javax.microedition.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDletTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

/** A Form shows its items' views, reads back their input, and hands commands to its listener. */
@RunWith(J2meTestRunner.class)
public class FormTest
{
    @Before
    public void startMidlet()
    {
        // Run only to create the MIDlet activity the forms show on; the controller is not kept.
        Robolectric.buildActivity(MIDletTest.Recorder.class).create().resume();
    }

    /**
     * Collects every view of the given type depth-first, parent before children.
     */
    private static <T extends View> List<T> find(View v, Class<T> type, List<T> found)
    {
        if (type.isInstance(v)) found.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, found);
        return found;
    }

    @Test
    public void textFieldAndChoiceGroupShowAndReadBackInput()
    {
        Form form = new Form("Search");
        // A maximum size of 8 caps the input, so the 12-character "Bern-Bümpliz" reads back as its
        // first eight, "Bern-Büm".
        TextFieldItem name = new TextFieldItem("Name", "", 8, TextFieldItem.ANY);
        TypedItem kind = new TypedItem("Kind", pbue.EXCLUSIVE, new String[] {"Town", "Street"}, null);
        form.ilgi(name);
        form.ilgi(kind);
        form.show();
        ShadowLooper.idleMainLooper();

        View content = (View) form.getContentView();
        find(content, EditText.class, new ArrayList<>()).get(0).setText("Bern-Bümpliz");
        List<RadioButton> options = find(content, RadioButton.class, new ArrayList<>());
        assertEquals(2, options.size());
        // Clicking the second option selects index 1, "Street".
        options.get(1).performClick();

        assertEquals("Bern-Büm", name.ot3q());
        assertEquals(1, kind.b_());
        assertEquals("Street", kind.ges8(1));
        assertEquals(2, form.size());
    }

    @Test
    public void typingOverASelectedCharacterTellsTheListener()
    {
        Form form = new Form("Search");
        TextFieldItem name = new TextFieldItem("Name", "Bern", 8, TextFieldItem.ANY);
        form.ilgi(name);
        List<String> heard = new ArrayList<>();
        name.setListener(new ItemListener() {
            @Override public void onItemChanged(DisplayItem item) { heard.add(name.getString()); }
        });
        form.show();
        ShadowLooper.idleMainLooper();

        // Replacing the first character of "Bern" with "K" edits the EditText in place, and the
        // listener hears exactly one change, reading "Kern".
        find((View) form.getContentView(), EditText.class, new ArrayList<>()).get(0).getText().replace(0, 1, "K");

        assertEquals(List.of("Kern"), heard);
    }

    @Test
    public void commandReachesItsListenerFromTheMenu()
    {
        Form form = new Form("Search");
        Command ok = new Command("OK", Command.OK, 1);
        Command back = new Command("Back", Command.BACK, 2);
        List<String> heard = new ArrayList<>();
        // Back is added before OK, yet the menu lists OK first, so menu item 1 is Back.
        form.ges8(back);
        form.ges8(ok);
        form.ges8(new qkk() {
            @Override public void commandAction(Command c, Screen s) { heard.add(c.getLabel()); assertSame(form, s); }
        });

        RoboMenu menu = new RoboMenu();
        // Building the menu from the form's commands returns true.
        assertTrue(form.onCreateOptionsMenu(menu));
        assertEquals("OK", menu.getItem(0).getTitle().toString());
        form.onOptionsItemSelected(menu.getItem(1));

        assertEquals(List.of("Back"), heard);
    }
}
