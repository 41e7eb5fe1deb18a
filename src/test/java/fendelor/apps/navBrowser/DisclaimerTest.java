/*
 * Drives the first-start terms-of-use prompt through its two buttons and checks what each leaves
 * behind. Both tests start the app through StorageFolderTest.start, tap a label from
 * Messages.disclaimer and let the UI run with AppStart.settle. On accept, navbr.info under
 * external storage must exist and the map screen must be up. On decline, the activity must be
 * finishing, the file must be absent, and a request must reach a one-shot local HTTP listener set
 * as the counter URL.
 */
package fendelor.apps.navBrowser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.app.util.PropertyManager;
import fendelor.lang.Messages;

/**
 * The terms of use on the first start; accepted, navbr.info is written and the start goes on;
 * declined, the app ends and the declined start is counted at the usage counter.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DisclaimerTest
{
    @Test
    public void acceptedTermsWriteTheInfoFile() throws Exception
    {
        ActivityController<NavBrowser> controller = StorageFolderTest.start();
        NavBrowser app = controller.get();
        // Index 2 of the disclaimer texts is the label tapped as accept here; the decline test
        // below taps index 1.
        assertTrue(AppStart.click(AppStart.root(app), Messages.disclaimer[2]));
        AppStart.settle(app);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "navbr/navbr.info").isFile());
        // Accepting must lead on to the map screen rather than end the activity.
        assertTrue(app.mapScreen != null && !app.isFinishing());
        AppStart.end(controller);
    }

    @Test
    public void declinedTermsEndTheApp() throws Exception
    {
        ActivityController<NavBrowser> controller = StorageFolderTest.start();
        NavBrowser app = controller.get();
        // Port 0 lets the system pick a free port; a backlog of one on the loopback address is
        // enough for the single request expected.
        try (ServerSocket counter = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")))
        {
            // the usage counter (the app is a net one) is a local listener here; it answers at once
            PropertyManager.getInstance().setString("usage counter url", "http://127.0.0.1:" + counter.getLocalPort() + "/ncount.jsp?count");
            // The listener runs as a FutureTask on its own thread, so the click can go ahead on
            // the test thread while accept blocks; get later hands back the request line.
            FutureTask<String> ping = new FutureTask<>(() -> {
                try (Socket s = counter.accept())
                {
                    String request = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                    // An empty 200 reply with Connection: close lets the client finish its request
                    // instead of waiting for more.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
                    return request;
                }
            });
            new Thread(ping).start();
            assertTrue(AppStart.click(AppStart.root(app), Messages.disclaimer[1]));
            AppStart.settle(app);
            assertTrue(app.isFinishing());
            assertFalse(new File(Environment.getExternalStorageDirectory(), "navbr/navbr.info").exists());
            // the declined start is counted
            String request = ping.get(10, TimeUnit.SECONDS);
            // The first line read is the HTTP request line, so it must start with the method and
            // the counter's path and query, followed by a space before the protocol; the
            // ten-second wait above fails the test instead of hanging if nothing arrives.
            assertTrue(request, request.startsWith("GET /ncount.jsp?count "));
        }
        AppStart.end(controller);
    }
}
