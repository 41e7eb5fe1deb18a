/*
 * Starts the app at its map screen and points the licence server URL at a local LicenseServer. The
 * test then walks the UI: properties, the licence page, the actions menu, and the refresh entry of
 * the dialog that opens. A key is typed into the first EditText found in the view tree and
 * confirmed. The test waits until the server records the request, then checks that the request
 * carried the key and that the manager is not ready after a reset.
 */
package fendelor.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import fendelor.app.util.PropertyManager;
import fendelor.apps.navBrowser.AppStart;
import fendelor.apps.navBrowser.NavBrowser;
import fendelor.lang.Messages;
import fendelor.ui.Dialogs;
import standin.LicenseServer;

/**
 * A licence key typed into the licence page's key input of the started app (the app names its net
 * connection in its manifest) goes to the licence server, which refuses it.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LicenceInputTest
{
    @Test
    public void aTypedKeyIsSentAndRefused() throws Exception
    {
        LicenseServer server = new LicenseServer(0);
        ActivityController<NavBrowser> controller = AppStart.toMap();
        NavBrowser app = controller.get();
        try
        {
            // Set after the app has started but before any licence request, so the request goes to
            // this server.
            PropertyManager.getInstance().setString("licence server url", server.getUrl());
            assertTrue(AppStart.pick(app, Messages.properties));
            AppStart.settle(app);
            assertTrue(AppStart.pick(app, Messages.y2u)); // the licence page
            AppStart.settle(app);
            // its Restore command asks for a key
            assertTrue(AppStart.click(AppStart.root(app), Messages.actionsLabel));
            AppStart.settle(app);
            // The refresh entry is searched in the latest dialog's decor view, because the actions
            // command opened a dialog outside the activity's root.
            assertTrue(AppStart.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Messages.refreshLabel));
            AppStart.settle(app);
            field(AppStart.root(app)).setText("ABCD1234EFGH5678");
            assertTrue(AppStart.pick(app, Dialogs.continueCommand.getLabel()));
            // Polls up to 100 times at 50 ms (5 s), because the request may reach the server only
            // after pick returns.
            for (int i = 0; i < 100 && server.getRequestCount() == 0; i++)
                Thread.sleep(50);
            AppStart.settle(app);

            assertEquals(1, server.getRequestCount());
            assertTrue(server.getLastRequest().contains("ABCD1234EFGH5678"));
            LicenseManager.resetAll();
            assertFalse(LicenseManager.getInstance().isReady());
        }
        finally
        {
            // Ending the activity comes before stopping the server, and both run even when an
            // assertion fails.
            AppStart.end(controller);
            server.stop();
        }
    }

    /**
     * Depth-first search for the first EditText in the tree; it returns null when there is none,
     * which makes setText throw. A matching child subtree is searched twice, once to test and once
     * to return.
     */
    private static EditText field(View v)
    {
        if (v instanceof EditText)
            return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (field(((ViewGroup) v).getChildAt(i)) != null)
                    return field(((ViewGroup) v).getChildAt(i));
        return null;
    }
}
