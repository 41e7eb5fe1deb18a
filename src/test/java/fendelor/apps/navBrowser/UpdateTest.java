package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.J2meTestRunner;
import javax.microedition.widget.DisplayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.app.util.AboutForm;
import fendelor.app.util.PropertyManager;

/**
 * A start after an update from 1.x records version 2.0.0 and counts the update; a major
 * update opens the map manager, and without a licence the About form with the changelog stays
 * away (it comes only after a minor update of a licensed app).
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateTest
{
    @Test
    public void updateFromVersionOneIsRecorded() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.toMap();
        PropertyManager.getInstance().setString("version", "1.9.3");
        AppStart.end(controller);

        controller = StorageFolderTest.start();
        assertEquals("2.0.0", PropertyManager.getInstance().getString("version"));
        assertEquals(1, PropertyManager.getInstance().getInt("update"));
        assertFalse(DisplayManager.instance.getCurrent() instanceof AboutForm);
        AppStart.end(controller);
    }
}
