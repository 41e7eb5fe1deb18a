package fendelor.apps.navBrowser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.apps.commands.MapRegistry;
import fendelor.lang.Messages;

/**
 * Started without a licence, the app keeps its licensed features closed: the map menu's
 * "navigate to" answers with the not-available notice instead of navigating.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LicenceGateMenuTest
{
    @Test
    public void withoutALicenceNavigationIsNotAvailable() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.launch();
        NavBrowser app = controller.get();
        AppStart.ready(app, true);
        assertTrue(AppStart.onMap(app));
        assertFalse(MapRegistry.isUnlocked());

        assertTrue(AppStart.pick(app, Messages.startNavigation));
        AppStart.settle(app);
        assertNotNull(MIDlet.currentDialog);
        assertFalse(AppStart.onMap(app));
        AppStart.end(controller);
    }
}
