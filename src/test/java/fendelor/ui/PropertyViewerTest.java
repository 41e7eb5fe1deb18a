package fendelor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.app.util.PropertyManager;
import fendelor.apps.navBrowser.AppStart;
import fendelor.apps.navBrowser.NavBrowser;
import fendelor.lang.Messages;

/**
 * The settings viewer from the main menu: its GPS page shows the GPS settings, and a changed
 * choice is saved into the properties at once.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PropertyViewerTest
{
    @Test
    public void aPageShowsItsSettingsAndSavesAChange() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.launch();
        NavBrowser app = controller.get();
        try
        {
            AppStart.ready(app, true);
            assertTrue(AppStart.pick(app, Messages.properties));
            AppStart.settle(app);
            assertTrue(AppController.getDisplay().getCurrentScreen() instanceof PropertyViewer);
            assertTrue(AppStart.clickRow(AppStart.root(app), Messages.whvx));
            AppStart.settle(app);

            // the page: the setting's label with its choice (index 0 "true", 1 the rest)
            ViewGroup row = labelled(AppStart.root(app), Messages.gpsBackgroundLabel);
            assertNotNull(row);
            Spinner choice = (Spinner)FileChooserTest.find(row, Spinner.class);
            assertEquals(1, choice.getSelectedItemPosition());
            choice.setSelection(0);
            AppStart.settle(app);
            assertEquals("true", PropertyManager.getInstance().getString("gps deactivate background"));
        }
        finally
        {
            PropertyManager.getInstance().setString("gps deactivate background", "false");
            AppStart.end(controller);
        }
    }

    /** The view group holding the text label (a settings row). */
    static ViewGroup labelled(View v, String label)
    {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup)v).getChildCount(); i++)
        {
            View child = ((ViewGroup)v).getChildAt(i);
            if (child instanceof TextView && label.equals(((TextView)child).getText().toString()))
                return (ViewGroup)v;
            ViewGroup found = labelled(child, label);
            if (found != null)
                return found;
        }
        return null;
    }
}
