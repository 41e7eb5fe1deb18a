package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.ui.HelpScreen;

/** J49: the main menu's help shows the help entries; the documentation entry opens its page in the browser. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpTest
{
    @Test
    public void documentationEntryOpensTheBrowser() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.launch();
        NavBrowser app = controller.get();
        AppStart.ready(app, true);

        assertTrue(AppStart.pick(app, Messages.HELP));
        AppStart.settle(app);
        assertTrue(AppController.getDisplay().getCurrentScreen() instanceof HelpScreen);

        assertTrue(clickRow(AppStart.root(app), Messages.docLabel));
        AppStart.settle(app);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().endsWith("/documentation/app/symbols.html"));
        AppStart.end(controller);
    }

    /** Taps the list row showing the label (also one scrolled out of sight), as the list's own click handling gets it. */
    static boolean clickRow(View v, String label)
    {
        if (v instanceof AdapterView && v.getVisibility() == View.VISIBLE)
        {
            AdapterView list = (AdapterView)v;
            for (int position = 0; position < list.getCount(); position++)
            {
                View row = list.getAdapter().getView(position, null, list);
                if (shows(row, label))
                    return list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
                if (clickRow(((ViewGroup)v).getChildAt(i), label))
                    return true;
        return false;
    }

    static boolean shows(View v, String label)
    {
        if (v instanceof TextView && label.equals(((TextView)v).getText().toString()))
            return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
                if (shows(((ViewGroup)v).getChildAt(i), label))
                    return true;
        return false;
    }
}
