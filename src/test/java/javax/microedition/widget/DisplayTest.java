/*
 * Starts the Recorder MIDlet as a Robolectric activity before each test and sets screens current
 * through the DisplayManager bound to it. A shadow of Activity makes removeDialog dismiss a dialog
 * that is showing, and the alert test relies on this when the alert gives way to the next screen.
 * Tests find child views by walking the content view tree, act on them as a user would, and read
 * the result back from the items, the list's listener or the wake lock.
 */
package javax.microedition.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.Dialog;

/** Screens set current through Display (DisplayManager): a Form, a List and an Alert that gives way. */
@RunWith(J2meTestRunner.class)
@Config(shadows = DisplayTest.DialogRemovingActivity.class)
public class DisplayTest
{
    /** Robolectric's removeDialog only forgets the dialog; Android's also dismisses it when showing. */
    @Implements(Activity.class)
    public static class DialogRemovingActivity extends ShadowActivity
    {
        @Implementation
        @Override
        protected void removeDialog(int id)
        {
            // The dialog is looked up before the superclass call forgets it; afterwards there
            // would be nothing left to dismiss.
            Dialog dialog = getDialogById(id);
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            super.removeDialog(id);
        }
    }

    private DisplayManager display;

    @Before
    public void startMidlet()
    {
        MIDlet midlet = Robolectric.buildActivity(MIDletTest.Recorder.class).create().resume().get();
        display = DisplayManager.getInstance(midlet);
    }

    /**
     * Depth-first walk that adds every view of the given type to found, parent before children, so
     * get(0) is the first such view in layout order.
     */
    private static <T extends View> List<T> find(View v, Class<T> type, List<T> found)
    {
        if (type.isInstance(v)) found.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, found);
        return found;
    }

    @Test
    public void formSetCurrentShowsItsFieldsAndReadsBackInput()
    {
        Form form = new Form("Search");
        TextFieldItem name = new TextFieldItem("Name", "", 20, TextFieldItem.ANY);
        TypedItem kind = new TypedItem("Kind", pbue.EXCLUSIVE, new String[] {"Town", "Street"}, null);
        form.ilgi(name);
        form.ilgi(kind);
        display.setCurrent(form);
        // Idling the main looper runs whatever setCurrent queued before the checks.
        ShadowLooper.idleMainLooper();

        assertTrue(form.isShowing());
        assertSame(form, display.getCurrent());
        View content = (View) form.getContentView();
        find(content, EditText.class, new ArrayList<>()).get(0).setText("Bern");
        // Clicking the first radio button selects "Town", index 0.
        find(content, RadioButton.class, new ArrayList<>()).get(0).performClick();
        assertEquals("Bern", name.getString());
        assertEquals(0, kind.getSelectedIndex());
    }

    @Test
    public void listReportsThePickedIndex()
    {
        n5oz list = new n5oz("Pick", pbue.IMPLICIT);
        list.append("Zurich", null);
        list.append("Bern", null);
        List<Integer> picked = new ArrayList<>();
        list.setCommandListener(new qkk() {
            @Override public void commandAction(Command c, Screen s) { picked.add(((n5oz) s).getSelectedIndex()); }
        });
        display.setCurrent(list);
        ShadowLooper.idleMainLooper();

        ListView rows = (ListView) list.getContentView();
        // Position 1 is the second row, "Bern"; the click reaches the IMPLICIT list's listener,
        // which reads getSelectedIndex as 1.
        rows.performItemClick(null, 1, 1);

        assertEquals(List.of(1), picked);
        assertEquals("Bern", list.getString(1));
    }

    @Test
    public void backlightOffReleasesTheLockKeptOnTwice()
    {
        // Two calls with 1 and then a single call with 0 must leave dimWakeLock released, so the
        // lock is not counted once per call.
        display.setWakeMode(1);
        display.setWakeMode(1);
        display.setWakeMode(0);

        assertTrue(!display.dimWakeLock.isHeld());
    }

    @Test
    public void alertWithTimeoutGivesWayToTheNextScreen() throws InterruptedException
    {
        Form next = new Form("Next");
        uzv alert = new uzv("Note", "Saved", null, vpu.INFO);
        // The timeout is 50 ms; the 300 ms sleep lets it expire in real time before the looper is
        // idled again.
        alert.setTimeout(50);
        display.setCurrent(alert, next);
        ShadowLooper.idleMainLooper();
        assertTrue(alert.isShown());

        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        assertTrue(!alert.isShown());
        // Once the alert is gone, the next screen is MIDlet.currentDialog and is showing.
        assertSame(next, MIDlet.currentDialog);
        assertTrue(next.isShowing());
    }
}
