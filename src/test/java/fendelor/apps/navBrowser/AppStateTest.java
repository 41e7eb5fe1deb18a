/*
 * Checks that a route outlives a restart. The app is started to its map screen and given a route,
 * then paused, and the test checks that the pause wrote navbr/app.state under external storage
 * naming route.trk. After the app ends, a fresh start must return a track from getEndPosition with
 * the same source URL.
 */
package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.track.Track;

/** The pause saves the app state (the route) to app.state; the next start restores the route. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStateTest
{
    @Test
    public void routeIsSavedOnPauseAndRestoredAtTheNextStart() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.toMap();
        Track route = StorageFolderTest.route(controller.get());
        controller.pause();
        // The file is read right after the pause and before the end, so the check sees what the
        // pause wrote.
        String state = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "navbr/app.state").toPath()), "UTF-8");
        // The file's text is the failure message, so a failed run shows what was saved.
        assertTrue(state, state.contains("route.trk"));
        AppStart.end(controller);

        controller = StorageFolderTest.start();
        Track restored = controller.get().getEndPosition();
        assertNotNull(restored);
        assertEquals(route.getSourceUrl(), restored.getSourceUrl());
        AppStart.end(controller);
    }
}
