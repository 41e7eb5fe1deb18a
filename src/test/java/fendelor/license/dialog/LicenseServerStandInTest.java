/*
 * Sends one lic.create.step request through HttpLicenseClient to a LicenseServer that @Before
 * starts and registers as the licence server URL. It then parses the XML answer with DialogParser
 * and checks that it carries an error property and no license property.
 */
package fendelor.license.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.microedition.J2meTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import fendelor.app.util.PropertyManager;
import standin.LicenseServer;

/** A licence request to the licence server (its stand-in on 127.0.0.1) is refused; no licence comes back. */
@RunWith(J2meTestRunner.class)
public class LicenseServerStandInTest
{
    private LicenseServer server;

    @Before
    public void start() throws Exception
    {
        // Each test gets its own server, so getRequestCount counts only this test's request, and
        // @After stops it even after a failure.
        server = new LicenseServer(0);
        PropertyManager.getInstance().setString("licence server url", server.getUrl());
    }

    @After
    public void stop()
    {
        server.stop();
    }

    @Test
    public void aLicenceRequestIsRefused() throws Exception
    {
        String answer = new HttpLicenseClient().fetchLicense("<LicenseRequest command=\"lic.create.step\"><properties>"
                + "<property name=\"groupidshort\" value=\"ABCDEFGH12345678\"/></properties></LicenseRequest>");

        assertEquals(1, server.getRequestCount());
        assertTrue(server.getLastRequest().contains("ABCDEFGH12345678"));
        // The answer string is turned back into UTF-8 bytes because DialogParser reads from a
        // stream.
        DialogParser parsed = new DialogParser(new ByteArrayInputStream(answer.getBytes(StandardCharsets.UTF_8)));
        assertNotNull(parsed.getProperties().get("error"));
        assertNull(parsed.getProperties().get("license"));
    }
}
