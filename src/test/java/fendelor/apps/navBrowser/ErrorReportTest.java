/*
 * Checks that Help's error-report entry hands a send-multiple mail intent to the system with the
 * NMEA log attached, and provides pickInList, a view-tree search that taps a list row by its text.
 * The test turns the NMEA log setting on, opens Help and picks the row through pickInList. It then
 * reads the next started activity from Robolectric's shadow. A chooser wrapper is unwrapped before
 * the action, recipient and attachment list are checked; DataFolderMoveTest also uses pickInList.
 */
package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.app.util.PropertyManager;
import fendelor.lang.Messages;

/** Help, "send error file": the report goes to the e-mail app with the log files attached. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ErrorReportTest
{
    @Test
    public void errorReportIsMailed() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.toMap();
        NavBrowser app = controller.get();
        // The NMEA log on (as its setting does): the app opens nmea.txt beside its log, a file the report attaches.
        PropertyManager.getInstance().setString("Nmea Log", "true");
        // Settling after the setting change lets the app act on it before Help is opened.
        AppStart.settle(app);
        assertTrue(AppStart.pick(app, Messages.HELP));
        AppStart.settle(app);
        assertTrue(pickInList(AppStart.root(app), Messages.symbolsLabel));
        AppStart.settle(app);
        // Robolectric records started activities instead of running them, so the mail intent is
        // read back from the shadow's queue.
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertNotNull(mail);
        // The send intent may come wrapped in a chooser; either way the inner intent is the one
        // checked.
        if (Intent.ACTION_CHOOSER.equals(mail.getAction()))
            mail = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("support@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Exactly one attachment is expected; the list goes into the message so a failure shows
        // what was attached.
        assertTrue(String.valueOf(files), files.size() == 1 && files.get(0).getPath().endsWith("/navbr/nmea.txt"));
        AppStart.end(controller);
    }

    /** Picks the list entry showing the label, as a tap on a list row does. */
    static boolean pickInList(View v, String label)
    {
        // A matching TextView climbs its parents until one sits directly in an AdapterView; that
        // ancestor is the row, and its position lets performItemClick fire the list's item
        // listener as a real tap would.
        if (v instanceof TextView && label.equals(((TextView)v).getText().toString()))
            for (View row = v; row.getParent() instanceof View; row = (View)row.getParent())
                if (row.getParent() instanceof AdapterView)
                {
                    AdapterView<?> list = (AdapterView<?>)row.getParent();
                    int position = list.getPositionForView(row);
                    // The result is performItemClick's own, true only when the list has an item
                    // click listener to call.
                    return list.performItemClick(row, position, list.getItemIdAtPosition(position));
                }
        // Otherwise, or when no AdapterView lies above the match, the search goes depth-first
        // through the children and stops at the first success.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
                if (pickInList(((ViewGroup)v).getChildAt(i), label))
                    return true;
        return false;
    }
}
