package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import java.net.Socket;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import fendelor.app.util.PropertyManager;
import fendelor.lang.Messages;
import fendelor.messaging.NmsListScreen;
import fendelor.nms.NmsService;
import fendelor.ui.AppController;

/** J41: the app's NMS entry opens the message list; a message received on the NMS port (TCP, loopback) is listed. */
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

        controller = Robolectric.buildActivity(NavBrowser.class).setup();
        app = controller.get();
        try
        {
            AppStart.settle(app);
            if (AppStart.click(AppStart.root(app), Messages.back))
                AppStart.settle(app);
            app.handleCommand(NavBrowser.nmsItem);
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
        }
        finally
        {
            PropertyManager.getInstance().setString("use NMS", "false");
            AppStart.end(controller);
        }
    }
}
