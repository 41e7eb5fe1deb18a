package fendelor.apps.navBrowser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.map.MapScreen;
import app.map.MenuBarPane;
import fendelor.app.util.ObjectConsumer;

/**
 * The map screen's bottom menu bar while the load dialog holds its menu button.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapScreenMenuTest
{
    @Test
    public void loadDialogLeavesOnlyTheMenuButtonAndGivesTheOthersBack() throws Exception
    {
        // the device keys are made from the Bluetooth address, which the shadow leaves empty
        ActivityController<NavBrowser> controller = AppStart.launch();
        NavBrowser app = controller.get();
        AppStart.ready(app, false);
        MapScreen screen = app.mapScreen;
        MenuBarPane bar = screen.getMenuScreen();
        // kind 3 is the track button, shown from the start
        assertTrue(bar.getItemById(3).hasFlag(1));

        screen.showDialog(true, "open", new ObjectConsumer()
        {
            public void accept(Object o)
            {
            }
        });
        assertFalse(bar.getItemById(3).hasFlag(1));
        assertTrue(bar.getItemById(0).hasFlag(1));
        assertTrue(bar.pinned);

        screen.showDialog(false, null, null);
        assertTrue(bar.getItemById(3).hasFlag(1));
        assertFalse(bar.pinned);
        AppStart.end(controller);
    }
}
