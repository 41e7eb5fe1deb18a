package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;
import javax.microedition.widget.DisplayManager;
import javax.microedition.widget.m0z9;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import fendelor.lang.Messages;

/** J1: the start shows the splash, goes on after its first paint and, the terms accepted, reaches the map screen. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavBrowserStartTest
{
    @Test
    public void splashLeadsThroughTheTermsToTheMapScreen() throws Exception
    {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:55");
        NavBrowser app = Robolectric.buildActivity(NavBrowser.class).setup().get();

        // the splash waits for its first paint before the start-up goes on
        assertTrue(DisplayManager.instance.contentView instanceof NavSplashScreen);
        assertTrue(app.startupStarted);
        assertNull(app.mapScreen);

        AppStart.settle(app);
        assertTrue(MIDlet.currentDialog instanceof m0z9);
        assertTrue(AppStart.click(AppStart.root(app), Messages.disclaimer[2]));
        AppStart.settle(app);

        // a first start opens the map manager over the map screen; leaving it shows the map
        assertTrue(AppStart.click(AppStart.root(app), Messages.back));
        AppStart.settle(app);
        assertTrue(AppStart.onMap(app));
        assertEquals(Messages.maps, app.mainMenu.getItemTitle(app.mainMenu.lastIndex()));
    }
}
