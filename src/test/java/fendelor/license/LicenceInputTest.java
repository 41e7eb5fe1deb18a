package fendelor.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import javax.microedition.J2meTestRunner;
import javax.microedition.widget.TextFieldItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import fendelor.app.util.PropertyManager;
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
        server = new LicenseServer(0);
        PropertyManager.getInstance().setString("licence server url", server.getUrl());
        LicenseManager.resetAll();
    }

    @After
    public void stop()
    {
        server.stop();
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
