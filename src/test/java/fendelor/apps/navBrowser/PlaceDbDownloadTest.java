/*
 * Serves a temporary folder over a local file server, holding an index of two place databases and
 * the file of only the first. The app starts with the "Net" property in its package metadata, and
 * its tile server URL is pointed at the server's net path. The test then picks the place-database
 * entry, ticks the first database and runs the form's download command. The downloaded bytes must
 * equal the served ones, and the unpicked database must be absent.
 */
package fendelor.apps.navBrowser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

import fendelor.app.util.PropertyManager;
import fendelor.lang.Messages;
import localserver.FileServer;

/**
 * The route menu's place-database entry lists the databases of the server's index
 * (net/locationdb/index.mf) and downloads the one picked into the app's net/locationdb folder.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaceDbDownloadTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void picksAndDownloadsAPlaceDatabase() throws Exception
    {
        File served = tmp.newFolder("served");
        // ISO-8859-1 maps each character to one byte, so the array can be compared byte for byte
        // with the downloaded file.
        byte[] db = "place database".getBytes(StandardCharsets.ISO_8859_1);
        MapManagerTest.write(new File(served, "net/locationdb/index.mf"),
                "item0.name=Schweiz\nitem0.desc=Orte der Schweiz\nitem0.url=schweiz.pk\n"
                + "item1.name=Tirol\nitem1.desc=Orte in Tirol\nitem1.url=tirol.pk\n");
        // Only schweiz.pk exists on the server; tirol.pk is listed in the index but has no file.
        Files.write(new File(served, "net/locationdb/schweiz.pk").toPath(), db);
        FileServer server = new FileServer(served, 0);

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:55");
        ActivityController<NavBrowser> controller = Robolectric.buildActivity(NavBrowser.class);
        NavBrowser browser = controller.get();
        // the app offers the net services (its app property "Net")
        PackageInfo info = shadowOf(browser.getPackageManager()).getInternalMutablePackageInfo(browser.getPackageName());
        // The metadata is set between buildActivity and setup, so it is in place before the
        // activity is created.
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("Net", "true");
        controller.setup();
        try
        {
            AppStart.ready(browser, true);
            // The index lies at served/net/locationdb, so this base URL plus "/net" is where the
            // app's requests must resolve.
            PropertyManager.getInstance().setString("tile server url", server.getUrl() + "/net");

            assertTrue(AppStart.pick(browser, Messages.waypointsName));
            AppStart.settle(browser);
            // tick the first database (a check box's click gives no listener's answer), then the form's download command
            AppStart.click(AppStart.root(browser), "Schweiz");
            // The download is not a visible button but a command of the dialog's options menu,
            // reached through command().
            assertTrue(command((Dialog)MIDlet.currentDialog.getNativeView(), Messages.downloadLabel));
            AppStart.settle(browser);

            File local = new File(Environment.getExternalStorageDirectory(), "navbr/net/locationdb");
            assertArrayEquals(db, Files.readAllBytes(new File(local, "schweiz.pk").toPath()));
            assertTrue(!new File(local, "tirol.pk").exists());
        }
        finally
        {
            // The app is ended before the server stops, even when an assertion fails.
            AppStart.end(controller);
            server.stop();
        }
    }

    /** Picks a command of a form's options menu, as the menu key and a tap on the entry do. */
    static boolean command(Dialog form, String label)
    {
        // The fake menu collects whatever items the form adds when asked to build its options
        // menu.
        RoboMenu menu = new RoboMenu(form.getContext());
        form.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++)
            if (label.equals(menu.getItem(i).getTitle().toString()))
                return form.onOptionsItemSelected(menu.getItem(i));
        // No title matched the label, so the caller's assertTrue fails.
        return false;
    }
}
