package fendelor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import fendelor.app.util.PropertyManager;
import fendelor.app.util.StringUtil;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.navBrowser.AppStart;
import fendelor.apps.navBrowser.NavBrowser;
import fendelor.lang.Messages;

/**
 * The settings viewer from the main menu: its GPS page shows the GPS settings, and a changed
 * choice is saved into the properties at once; a typed value is saved once confirmed, back on its
 * page. Its Options save and load the profile, show the version info and send the error report.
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
            openSettings(app);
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

    @Test
    public void settingsCommandsRunTheirJobs() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.launch();
        NavBrowser app = controller.get();
        try
        {
            openSettings(app);

            // the profile saved, a setting changed, the profile loaded: the saved value is back
            command(app, Messages.ssfz);
            closeMessage(app, Messages.ysll);
            assertTrue(new File(StringUtil.withTrailingSlash(MapRegistry.getCurrentMap().translate("app")).substring("file://".length()), "profile.txt").isFile());
            PropertyManager.getInstance().setString("gps deactivate background", "true");
            command(app, Messages.dcmh);
            closeMessage(app, Messages.ysll);
            assertEquals("false", PropertyManager.getInstance().getString("gps deactivate background"));

            // the error report: the mail app, its subject led by the app's name
            command(app, Messages.zi1a);
            Intent mail = shadowOf(app).getNextStartedActivity();
            if (Intent.ACTION_CHOOSER.equals(mail.getAction()))
                mail = mail.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(mail.getAction(), mail.getAction().startsWith(Intent.ACTION_SEND));
            assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT), mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("NavBrowser - "));

            // the version info: the about dialog
            command(app, Messages.VERSION);
            assertNotNull(labelled(AppStart.root(app), "ape@map Info"));
        }
        finally
        {
            PropertyManager.getInstance().setString("gps deactivate background", "false");
            AppStart.end(controller);
        }
    }

    @Test
    public void aConfirmedSettingReturnsToItsPage() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.launch();
        NavBrowser app = controller.get();
        try
        {
            openSettings(app);
            assertTrue(AppStart.clickRow(AppStart.root(app), Messages.r));
            AppStart.settle(app);

            // typed into the track page's field, the value is asked to be stored; next stores it
            ViewGroup row = labelled(AppStart.root(app), Messages.RECORD_INTERVAL_LABEL);
            ((EditText)FileChooserTest.find(row, EditText.class)).setText("135");
            AppStart.settle(app);
            assertTrue(AppStart.click(AppStart.root(app), Messages.next));
            AppStart.settle(app);
            assertEquals("135", PropertyManager.getInstance().getString("record intervall meters"));
            assertNotNull(labelled(AppStart.root(app), Messages.RECORD_INTERVAL_LABEL));
        }
        finally
        {
            PropertyManager.getInstance().setString("record intervall meters", "20");
            AppStart.end(controller);
        }
    }

    /** Takes the started app to its map screen and opens the settings from the main menu. */
    static void openSettings(NavBrowser app) throws Exception
    {
        AppStart.ready(app, true);
        assertTrue(AppStart.pick(app, Messages.properties));
        AppStart.settle(app);
    }

    /** Picks the command from the settings' Options menu and lets its job run. */
    static void command(NavBrowser app, String label) throws Exception
    {
        assertTrue(AppStart.click(AppStart.root(app), Messages.actionsLabel));
        AppStart.settle(app);
        assertTrue(AppStart.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label));
        AppStart.settle(app);
    }

    /** Closes the message shown (its title given) with the back key, back to the settings. */
    static void closeMessage(NavBrowser app, String title) throws Exception
    {
        assertNotNull(labelled(AppStart.root(app), title));
        ((Dialog)MIDlet.currentDialog.getNativeView()).onBackPressed();
        AppStart.settle(app);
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
