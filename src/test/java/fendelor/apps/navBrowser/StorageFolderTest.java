package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Environment;

import java.io.File;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.app.util.PropertyManager;
import fendelor.lang.Messages;

/** J2, J5, J10: the first start makes the app folder navbr/ on the storage root, marks it .nomedia and logs to navlog.txt. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StorageFolderTest
{
    static ActivityController<NavBrowser> start() throws Exception
    {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:55");
        ActivityController<NavBrowser> controller = Robolectric.buildActivity(NavBrowser.class).setup();
        AppStart.settle(controller.get());
        return controller;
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
        assertTrue(new File(Environment.getExternalStorageDirectory(), "navbr/navlog.txt").isFile());
        AppStart.end(controller);
    }
}
