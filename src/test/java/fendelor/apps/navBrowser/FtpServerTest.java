/*
 * Runs the app's FTP server from the main menu and talks to it over raw sockets through the small
 * client helpers command, reply and passive. The first test points FtpModule.port at a free port,
 * writes a file into the app folder, and checks a listing, an upload and a delete against the file
 * system. The second holds the port open with its own ServerSocket so the server can't bind, and
 * checks that closing any error dialog leaves the map showing. Both reset the static port in a
 * finally block, since it outlives each test.
 */
package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import android.app.Dialog;

import javax.microedition.widget.DisplayManager;
import javax.microedition.widget.uzv;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.apps.commands.MapRegistry;
import fendelor.lang.Messages;
import fendelor.tkaz.ftpsync.FtpModule;

/**
 * The main menu's FTP entry starts the FTP server on the app folder; a plain FTP client lists
 * the folder, uploads a file and deletes one; Back stops the server.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FtpServerTest
{
    @Test
    public void ftpEntryServesTheAppFolder() throws Exception
    {
        // A ServerSocket on port 0 finds a free port; closing it at once leaves the port for the
        // server to bind.
        try (ServerSocket free = new ServerSocket(0))
        {
            FtpModule.port = free.getLocalPort();
        }
        ActivityController<NavBrowser> controller = AppStart.launch();
        NavBrowser app = controller.get();
        try
        {
            AppStart.ready(app, true);
            File folder = new File(MapRegistry.getCurrentMap().translate("app").substring("file://".length()));
            Files.write(new File(folder, "old.txt").toPath(), "old".getBytes("UTF-8"));

            assertTrue(AppStart.pick(app, Messages.ftpServer));
            AppStart.settle(app);

            try (Socket control = new Socket("127.0.0.1", FtpModule.port))
            {
                BufferedReader in = new BufferedReader(new InputStreamReader(control.getInputStream(), "UTF-8"));
                Writer out = new OutputStreamWriter(control.getOutputStream(), "UTF-8");
                // The server greets first with 220; USER then PASS must answer 331 and 230 for an
                // anonymous login.
                assertEquals("220", reply(in));
                assertEquals("331", command(in, out, "USER anonymous"));
                assertEquals("230", command(in, out, "PASS test@127.0.0.1"));

                // Each transfer needs a fresh passive data connection, opened before the command
                // that uses it: 150 comes on the control line, the data follows, and 226 comes
                // once the data side is done.
                Socket data = passive(in, out);
                assertEquals("150", command(in, out, "LIST"));
                // readAllBytes returns only when the server closes the data connection after the
                // listing.
                String listing = new String(data.getInputStream().readAllBytes(), "UTF-8");
                data.close();
                assertEquals("226", reply(in));
                assertTrue(listing, listing.contains("old.txt"));

                data = passive(in, out);
                assertEquals("150", command(in, out, "STOR up.txt"));
                // Closing the upload stream ends the transfer, which the server must see before it
                // sends 226.
                try (OutputStream upload = data.getOutputStream())
                {
                    upload.write("uploaded".getBytes("UTF-8"));
                }
                assertEquals("226", reply(in));
                assertEquals("uploaded", new String(Files.readAllBytes(new File(folder, "up.txt").toPath()), "UTF-8"));

                // DELE needs no data connection and answers 250 on success.
                assertEquals("250", command(in, out, "DELE old.txt"));
                assertFalse(new File(folder, "old.txt").exists());
                command(in, out, "QUIT");
            }
        }
        finally
        {
            // Back on the server screen stops the server
            AppStart.click(AppStart.root(app), Messages.back);
            AppStart.end(controller);
            // The static port is put back so later tests don't inherit the one picked here.
            FtpModule.port = 1521;
        }
    }

    /** The port is in use: the server does not start, and once its error is closed the map is shown, not the server screen. */
    @Test
    public void serverThatCannotStartLeavesItsScreen() throws Exception
    {
        // This socket stays open for the whole test, so the port remains taken while the server
        // tries to bind.
        try (ServerSocket taken = new ServerSocket(0))
        {
            FtpModule.port = taken.getLocalPort();
            ActivityController<NavBrowser> controller = AppStart.launch();
            NavBrowser app = controller.get();
            try
            {
                AppStart.ready(app, true);
                assertTrue(AppStart.pick(app, Messages.ftpServer));
                AppStart.settle(app);
                // When the current screen is a uzv, its native view is an Android Dialog, and
                // pressing back on it closes it before the map is checked.
                if (DisplayManager.instance.getCurrent() instanceof uzv)
                {
                    ((Dialog)DisplayManager.instance.getCurrent().getNativeView()).onBackPressed();
                    AppStart.settle(app);
                }
                assertTrue(AppStart.onMap(app));
            }
            finally
            {
                AppStart.end(controller);
                FtpModule.port = 1521;
            }
        }
    }

    /**
     * Sends one command ended by CRLF, as FTP requires, flushes it and returns the reply code.
     */
    static String command(BufferedReader in, Writer out, String line) throws Exception
    {
        out.write(line + "\r\n");
        out.flush();
        return reply(in);
    }

    /** The reply code; a multi-line reply ends with the line "code ...". */
    static String reply(BufferedReader in) throws Exception
    {
        String line = in.readLine();
        String code = line.substring(0, 3);
        // A dash in the fourth column marks a multi-line reply, and lines are read until one
        // starts with the same code and a space: 211-Features, then feature lines, then 211 End
        // returns 211. A single-line reply such as 230 OK has a space there and skips the loop.
        while (line.length() > 3 && line.charAt(3) == '-')
        {
            line = in.readLine();
            if (line.startsWith(code + " "))
                break;
        }
        return code;
    }

    /** PASV: the data connection to the port the server names (on this machine). */
    static Socket passive(BufferedReader in, Writer out) throws Exception
    {
        out.write("PASV\r\n");
        out.flush();
        String line = in.readLine();
        assertTrue(line, line.startsWith("227"));
        // The 227 reply carries h1,h2,h3,h4,p1,p2 in parentheses; the host part is ignored and the
        // port is p1*256+p2, so (127,0,0,1,19,137) gives 19*256+137 = 5001.
        String[] n = line.substring(line.indexOf('(') + 1, line.indexOf(')')).split(",");
        return new Socket("127.0.0.1", Integer.parseInt(n[4].trim()) * 256 + Integer.parseInt(n[5].trim()));
    }
}
