package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;
import fendelor.coord.GeoPoint;
import fendelor.track.Track;
import fendelor.lang.Messages;

/**
 * The first start makes the app folder navbr/ on the storage root (a folder on a volume
 * with less than 32 MB free is warned of first), marks it .nomedia and logs to navlog.txt.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StorageFolderTest
{
    static ActivityController<NavBrowser> start() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.launch();
        AppStart.settle(controller.get());
        return controller;
    }

    /** A route of two points saved in tracks/route.trk, set as the app's route. */
    static Track route(NavBrowser app) throws Exception
    {
        File file = new File(Environment.getExternalStorageDirectory(), "navbr/tracks/route.trk");
        file.getParentFile().mkdirs();
        Track track = new Track(true, null);
        track.addPoint(new GeoPoint(47.3, 8.5, 410.0F));
        track.addPoint(new GeoPoint(47.31, 8.5, 412.0F));
        try (FileOutputStream out = new FileOutputStream(file))
        {
            track.writeTrack(out, 4);
        }
        Track route = new Track(true, "file://" + file.getPath(), false);
        app.setTrack(route, false);
        return route;
    }

    @Test
    public void firstStartMakesTheAppFolder() throws Exception
    {
        ActivityController<NavBrowser> controller = start();
        File folder = new File(Environment.getExternalStorageDirectory(), "navbr");
        assertTrue(folder.isDirectory());
        assertTrue(PropertyManager.getInstance().getString("app").endsWith(folder.getPath().substring(1) + "/"));
        AppStart.end(controller);
    }

    @Test
    public void folderWithLessThan32MbFreeIsWarnedOf() throws Exception
    {
        // the folder kept from an earlier start lies on a volume without free space (/proc has none)
        MIDlet.ges8 = RuntimeEnvironment.getApplication();
        PropertyManager.getInstance().setString("app", "file:///proc/self/");
        ActivityController<NavBrowser> controller = start();
        NavBrowser app = controller.get();
        assertTrue(AppStart.click(AppStart.root(app), Messages.lowSpaceContinue));
        AppStart.settle(app);
        assertFalse(app.isFinishing());
        AppStart.end(controller);
    }

    @Test
    public void appFolderIsMarkedNoMedia() throws Exception
    {
        ActivityController<NavBrowser> controller = start();
        File marker = new File(Environment.getExternalStorageDirectory(), "navbr/.nomedia");
        assertEquals("nomedia", new String(java.nio.file.Files.readAllBytes(marker.toPath())));
        AppStart.end(controller);
    }

    @Test
    public void startIsLoggedToNavlog() throws Exception
    {
        ActivityController<NavBrowser> controller = start();
        if (AppStart.click(AppStart.root(controller.get()), Messages.disclaimer[2]))
            AppStart.settle(controller.get());
        // a start without errors may log nothing: a line logged now goes to the log the start set
        Logger.writeLine("logged after the start");
        assertTrue(new File(Environment.getExternalStorageDirectory(), "navbr/navlog.txt").isFile());
        AppStart.end(controller);
    }
}
