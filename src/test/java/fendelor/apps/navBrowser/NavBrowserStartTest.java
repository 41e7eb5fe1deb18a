package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.J2meTestRunner;
import javax.microedition.widget.DisplayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.lang.Messages;

/** The start shows the splash, goes on after its first paint and, the terms accepted, reaches the map screen. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavBrowserStartTest
{
    @Test
    public void splashLeadsThroughTheTermsToTheMapScreen() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.launch();
        NavBrowser app = controller.get();

        // the splash waits for its first paint before the start-up goes on
        assertTrue(DisplayManager.instance.contentView instanceof NavSplashScreen);
        assertTrue(app.startupStarted);
        assertNull(app.mapScreen);

        // the terms of use come on a first start only (an earlier test may have made the folder)
        AppStart.ready(app, false);

        // while no map was ever opened the map manager comes over the map screen; leaving it shows the map
        if (AppStart.click(AppStart.root(app), Messages.back))
            AppStart.settle(app);
        assertTrue(AppStart.onMap(app));
        assertEquals(Messages.maps, app.mainMenu.getItemTitle(app.mainMenu.lastIndex()));
        AppStart.end(controller);
    }
}
