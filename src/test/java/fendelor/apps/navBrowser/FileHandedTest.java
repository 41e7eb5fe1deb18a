package fendelor.apps.navBrowser;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.J2meTestRunner;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** A .txt file handed to the app (ACTION_VIEW) is copied into tracks/, as .gpx when it is no [track] file. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileHandedTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The handed file waits in a static slot that outlives the app; the next test starts without it. */
    @After
    public void noPendingFile()
    {
        ReflectionHelpers.setStaticField(NavBrowser.class, "pendingTask", null);
    }

    @Test
    public void handedTextFileBecomesAGpxTrack() throws Exception
    {
        AppStart.end(AppStart.toMap());
        File handed = folder.newFile("walk.txt");
        Files.write(handed.toPath(), ("<?xml version=\"1.0\"?>\n<gpx version=\"1.1\"><trk><trkseg>"
                + "<trkpt lat=\"47.3\" lon=\"8.5\"/><trkpt lat=\"47.31\" lon=\"8.5\"/></trkseg></trk></gpx>\n").getBytes("UTF-8"));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:55");
        ActivityController<NavBrowser> controller = Robolectric.buildActivity(NavBrowser.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(handed))).setup();
        AppStart.settle(controller.get());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "navbr/tracks/walk.gpx").isFile());
        AppStart.end(controller);
    }
}
