/*
 * Starts the app on the map, begins a route through StorageFolderTest.route and picks exit from
 * the main menu. The activity must still be running after that; only tapping the Messages.next
 * button on the prompt makes it finish.
 */
package fendelor.apps.navBrowser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.lang.Messages;

/** Exit from the main menu asks first while a route is recorded; confirmed, the app ends. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitTest
{
    @Test
    public void exitWhileRecordingAsksFirst() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.toMap();
        NavBrowser app = controller.get();
        StorageFolderTest.route(app);
        assertTrue(AppStart.pick(app, Messages.exit));
        AppStart.settle(app);
        assertFalse(app.isFinishing());
        // Messages.next is the label tapped as the confirmation on the prompt.
        assertTrue(AppStart.click(AppStart.root(app), Messages.next));
        AppStart.settle(app);
        assertTrue(app.isFinishing());
        AppStart.end(controller);
    }
}
