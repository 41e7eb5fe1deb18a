package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.app.Dialog;
import android.os.Binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import javax.microedition.widget.DisplayManager;
import javax.microedition.widget.TextFieldItem;
import javax.microedition.widget.TypedItem;
import javax.microedition.widget.uzv;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import fendelor.app.util.PropertyManager;
import fendelor.apps.commands.MapRegistry;
import fendelor.lang.Messages;
import fendelor.messaging.NmsEditScreen;
import fendelor.messaging.NmsListScreen;
import fendelor.nms.NmsService;
import fendelor.ui.AppController;
import fendelor.ui.MenuList;

/**
 * On a fresh start the map's "NMS from file" opens the message list; a message received on the NMS port (TCP,
 * loopback) is listed; the list's Back returns to the map.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NmsMessagingTest
{
    @Test
    public void receivedMessageIsListed() throws Exception
    {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:55");
        // a first start, where the user switches NMS on ("use NMS" is read at the start)
        ActivityController<NavBrowser> controller = Robolectric.buildActivity(NavBrowser.class).setup();
        NavBrowser app = controller.get();
        AppStart.ready(app, false);
        PropertyManager.getInstance().setString("use NMS", "true");
        AppStart.end(controller);
        NmsListScreen.destinationItem = null; // the restart's new process has no list yet

        controller = Robolectric.buildActivity(NavBrowser.class).setup();
        app = controller.get();
        try
        {
            AppStart.settle(app);
            if (AppStart.click(AppStart.root(app), Messages.back))
                AppStart.settle(app);
            MenuList nmsMenu = (MenuList)app.mapScreen.getMenuScreen().getItemById(5).getListener();
            nmsMenu.handleKey(nmsMenu.positionFor(nmsMenu.lastIndex())); // NMS from file
            AppStart.settle(app);
            assertTrue(AppController.getDisplay().getCurrentScreen() instanceof NmsListScreen);

            // a message comes in on the NMS port (over loopback): it is stored and the list shows it
            NmsService service = ReflectionHelpers.getField(app, "nmsService");
            try (Socket s = new Socket("127.0.0.1", service.getPort()))
            {
                s.getOutputStream().write("NMS:47.0,8.0,Anna\n".getBytes("UTF-8"));
            }
            AppStart.settle(app);
            NmsListScreen list = (NmsListScreen)AppController.getDisplay().getCurrentScreen();
            assertEquals(1, list.size());
            assertEquals("Anna", list.getString(0));
            // the message is shown over the list until it is closed
            assertTrue(AppStart.shows(AppStart.root(app), "Anna 127.0.0.1"));
            ((Dialog)DisplayManager.instance.getCurrent().getNativeView()).onBackPressed();
            AppStart.settle(app);
            assertTrue(AppStart.click(AppStart.root(app), Messages.back));
            AppStart.settle(app);
            assertTrue(AppStart.onMap(app));
        }
        finally
        {
            PropertyManager.getInstance().setString("use NMS", "false");
            AppStart.end(controller);
        }
    }

    /**
     * The map's NMS button lists the saved recipient of the NMS folder; "new NMS": the editor sends the map's centre to an IP address (a listener on
     * loopback), though the message list was never opened; each opening shows one Search Address
     * button.
     */
    @Test
    public void newNmsFromTheMapIsSent() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.toMap();
        PropertyManager.getInstance().setString("use NMS", "true");
        // a saved recipient in the app's NMS folder
        File folder = new File(MapRegistry.getCurrentMap().translate("nms").substring("file://".length()));
        folder.mkdirs();
        Files.write(new File(folder, "nms.txt").toPath(), "257|Berta|127.0.0.1:9|Berta||\n".getBytes("UTF-8"));
        AppStart.end(controller);
        // the phone has the companion service that sending needs
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("onyx.services", "onyx.services.ServerService"), new Binder());
        NmsListScreen.destinationItem = null; // the restart's new process has no list yet
        controller = AppStart.toMap();
        NavBrowser app = controller.get();
        // a map is open: its centre is the position sent
        MapManagerTest.mapsTree();
        MapManagerTest.openAtlas(app);
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")))
        {
            listener.setSoTimeout(10000);
            MenuList nmsMenu = (MenuList)app.mapScreen.getMenuScreen().getItemById(5).getListener();
            assertEquals("Berta", nmsMenu.getItemTitle(0));
            for (int open = 0; open < 2; open++)
            {
                if (open > 0)
                    assertTrue(AppStart.click(AppStart.root(app), Messages.back));
                AppStart.settle(app);
                int entry = -1;
                for (int i = 0; i <= nmsMenu.lastIndex(); i++)
                    if (Messages.newNms != null && Messages.newNms.equals(nmsMenu.getItemTitle(i)))
                        entry = i;
                assertTrue(entry >= 0);
                nmsMenu.handleKey(nmsMenu.positionFor(entry));
                AppStart.settle(app);
                assertEquals(1, count(AppStart.root(app), Messages.lookup));
            }

            NmsEditScreen editor = (NmsEditScreen)AppController.getDisplay().getCurrentScreen();
            // Send with no number: the error stays until it is closed, then the editor is back
            assertTrue(AppStart.click(AppStart.root(app), Messages.send));
            AppStart.settle(app);
            if (!AppStart.shows(AppStart.root(app), Messages.error))
            {
                // the first Send binds the companion service and asks for it; back, and Send again
                assertTrue(AppStart.click(AppStart.root(app), Messages.back));
                AppStart.settle(app);
                assertTrue(AppStart.click(AppStart.root(app), Messages.send));
                AppStart.settle(app);
            }
            assertTrue(DisplayManager.instance.getCurrent() instanceof uzv && AppStart.shows(AppStart.root(app), Messages.error));
            ((Dialog)DisplayManager.instance.getCurrent().getNativeView()).onBackPressed();
            AppStart.settle(app);
            assertTrue(DisplayManager.instance.getCurrent() == editor);
            // "Map It", beyond the form's buttons, is in the menu its Options button opens: it lists the templates
            assertTrue(AppStart.click(AppStart.root(app), Messages.actionsLabel));
            assertTrue(AppStart.clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Messages.locate));
            AppStart.settle(app);
            assertTrue(DisplayManager.instance.getCurrent() instanceof NmsListScreen);
            assertTrue(AppStart.click(AppStart.root(app), Messages.back));
            AppStart.settle(app);
            ((TypedItem)ReflectionHelpers.getField(editor, "typeChoice")).ges8(1, true);
            editor.refresh();
            ((TextFieldItem)ReflectionHelpers.getField(editor, "altNumberField")).ilgi("127.0.0.1:" + listener.getLocalPort());
            ((TextFieldItem)ReflectionHelpers.getField(editor, "nameField")).ilgi("Hier");
            assertTrue(AppStart.click(AppStart.root(app), Messages.send));
            AppStart.settle(app);
            if (DisplayManager.instance.getCurrent() instanceof uzv)
            {
                // the first Send binds the companion service and asks for it; back, and Send again
                assertTrue(AppStart.click(AppStart.root(app), Messages.back));
                AppStart.settle(app);
                assertTrue(AppStart.click(AppStart.root(app), Messages.send));
                AppStart.settle(app);
            }
            try (Socket s = listener.accept())
            {
                String line = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")).readLine();
                assertTrue(line, line.startsWith("NMS:") && line.endsWith(",Hier"));
            }
            // a template saved from the list's New NMS is in the map's NMS menu at once
            AppStart.settle(app);
            nmsMenu.handleKey(nmsMenu.positionFor(nmsMenu.lastIndex())); // NMS from file
            AppStart.settle(app);
            ListView rows = ReflectionHelpers.getField(NmsListScreen.getInstance(), "y82u");
            rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getAdapter().getView(0, null, rows), 0, 0); // its one action, New NMS
            AppStart.settle(app);
            ((TextFieldItem)ReflectionHelpers.getField(editor, "phoneField")).ilgi("0170 1");
            ((TextFieldItem)ReflectionHelpers.getField(editor, "nameField")).ilgi("Carl");
            assertTrue(AppStart.click(AppStart.root(app), Messages.send));
            AppStart.settle(app);
            assertEquals("Carl", nmsMenu.getItemTitle(1));
        }
        finally
        {
            PropertyManager.getInstance().setString("use NMS", "false");
            AppStart.end(controller);
        }
    }

    static int count(View v, String label)
    {
        int n = v instanceof TextView && v.getVisibility() == View.VISIBLE && label.equals(((TextView)v).getText().toString()) ? 1 : 0;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
                n += count(((ViewGroup)v).getChildAt(i), label);
        return n;
    }
}
