package fendelor.apps.navBrowser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.apps.commands.MapRegistry;
import fendelor.lang.Messages;

/**
 * J50: started without a licence, the app keeps its licensed features closed: the map menu's
 * "navigate to" answers with the not-available notice instead of navigating.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LicenceGateMenuTest
{
    @Test
    public void withoutALicenceNavigationIsNotAvailable() throws Exception
    {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:55");
        ActivityController<NavBrowser> controller = Robolectric.buildActivity(NavBrowser.class).setup();
        NavBrowser app = controller.get();
        AppStart.settle(app);
        if (AppStart.click(AppStart.root(app), Messages.disclaimer[2]))
            AppStart.settle(app);
        if (AppStart.click(AppStart.root(app), Messages.back))
            AppStart.settle(app);
        assertTrue(AppStart.onMap(app));
        assertFalse(MapRegistry.isUnlocked());

        assertTrue(AppStart.pick(app, Messages.startNavigation));
        AppStart.settle(app);
        assertNotNull(MIDlet.currentDialog);
        assertFalse(AppStart.onMap(app));
        AppStart.end(controller);
    }
}
