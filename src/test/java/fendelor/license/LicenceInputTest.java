package fendelor.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import java.lang.reflect.Proxy;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDletTest;
import javax.microedition.widget.DisplayManager;
import javax.microedition.widget.TextFieldItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import fendelor.app.util.PropertyManager;
import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.MapRegistry;
import fendelor.ui.AppController;
import fendelor.ui.Dialogs;
import standin.LicenseServer;

/** A licence key typed into the licence input goes to the licence server, which refuses it. */
@RunWith(J2meTestRunner.class)
public class LicenceInputTest
{
    private LicenseServer server;

    @Before
    public void start() throws Exception
    {
        // The display as the app's start sets it up: the MIDlet's DisplayManager given to AppController.
        MIDletTest.Recorder midlet = Robolectric.buildActivity(MIDletTest.Recorder.class).create().resume().get();
        // Each test has new files: the settings load afresh from this MIDlet's store, as at a start.
        ReflectionHelpers.setStaticField(PropertyManager.class, "instance", null);
        AppController.setDisplay(DisplayManager.getInstance(midlet));
        // The device's Bluetooth address is its id in the request.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:AA:BB:CC");
        // The app host names a net connection (its "Net" text), without which no licence is asked for.
        MapRegistry.setCurrentMap((AppHost) Proxy.newProxyInstance(AppHost.class.getClassLoader(), new Class[] { AppHost.class },
                (proxy, method, args) -> {
                    if (method.getName().equals("getText") && "Net".equals(args[0])) return "socket";
                    Class<?> t = method.getReturnType();
                    return t == boolean.class ? Boolean.FALSE : t == int.class ? Integer.valueOf(0) : null;
                }));
        server = new LicenseServer(0);
        PropertyManager.getInstance().setString("licence server url", server.getUrl());
        LicenseManager.resetAll();
    }

    @After
    public void stop()
    {
        server.stop();
        AppController.shutdown();
        MapRegistry.setCurrentMap(null);
    }

    @Test
    public void aTypedKeyIsSentAndRefused() throws Exception
    {
        LicenseManager lm = LicenseManager.getInstance();
        TextFieldItem field = new TextFieldItem("Lizenzeingabe ", "ABCD1234EFGH5678", 16, 12290);

        new LicenseUpdateListener(lm, field).ges8(Dialogs.continueCommand, null);
        for (int i = 0; i < 100 && server.getRequestCount() == 0; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, server.getRequestCount());
        assertTrue(server.getLastRequest().contains("ABCD1234EFGH5678"));
        lm.reset();
        assertFalse(lm.isReady());
    }
}
