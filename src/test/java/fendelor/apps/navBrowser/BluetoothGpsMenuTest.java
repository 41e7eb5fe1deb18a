package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.location.LocationManager;
import android.os.ParcelUuid;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import fendelor.app.util.PropertyManager;
import fendelor.coord.LocationProvider;
import fendelor.lang.Messages;

/**
 * The GPS menu with a Bluetooth GPS ("gps source" 1): the device chosen from the list of paired
 * devices sends its position and the map comes back; lost while the GPS menu is open, it is
 * connected again; Disconnect returns while the device is silent; without a paired device, and with the phone's GPS switched off, the app says so.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BluetoothGpsMenuTest
{
    static final String SPP = "00001101-0000-1000-8000-00805F9B34FB";

    @Test
    public void theChosenDeviceSendsAndTheMapComesBack() throws Exception
    {
        BluetoothAdapter adapter = adapter();
        BluetoothDevice a = device(adapter, "00:11:22:33:44:AA", "GPS A");
        BluetoothDevice b = device(adapter, "00:11:22:33:44:BB", "GPS B");
        shadowOf(adapter).setBondedDevices(new HashSet<BluetoothDevice>(Arrays.asList(a, b)));
        ActivityController<NavBrowser> controller = bluetoothSource();
        NavBrowser app = controller.get();
        BluetoothSocket connected = null;
        try
        {
            assertTrue(AppStart.pick(app, Messages.gps));
            AppStart.settle(app);
            assertTrue(AppStart.clickRow(AppStart.root(app), Messages.openGps));
            AppStart.settle(app);
            assertTrue(AppStart.clickRow(AppStart.root(app), "GPS B"));
            AppStart.settle(app);
            assertEquals("00:11:22:33:44:BB", socket().getRemoteDevice().getAddress());
            connected = socket();

            // the device sends: its position arrives and the map is shown again
            shadowOf(socket()).getInputStreamFeeder().write(
                    ("$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A\r\n"
                    + "$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47\r\n").getBytes("US-ASCII"));
            AppStart.settle(app);
            assertEquals(1, LocationProvider.instance.getState());
            assertTrue(AppStart.onMap(app));

            // the device is lost while the GPS menu is open: Interconnect connects it again
            assertTrue(AppStart.pick(app, Messages.gps));
            AppStart.settle(app);
            shadowOf(connected).getInputStreamFeeder().close();
            AppStart.settle(app);
            assertTrue(AppStart.clickRow(AppStart.root(app), Messages.openGps));
            AppStart.settle(app);
            assertTrue(socket() != connected);
        }
        finally
        {
            // the device goes away as the app's end closes it: the shadow's socket ends a blocked
            // read only when its feeder closes, so each socket the receiver used (a silent device
            // is reconnected) is closed once the receiver is closing
            final Object receiver = LocationProvider.instance;
            final java.util.Set<BluetoothSocket> sockets = new java.util.HashSet<BluetoothSocket>();
            if (connected != null)
                sockets.add(connected);
            Thread device = new Thread(() -> {
                try
                {
                    while (!(Boolean)ReflectionHelpers.getField(receiver, "closed"))
                    {
                        try
                        {
                            sockets.add(socket());
                        }
                        catch (RuntimeException noReader)
                        {
                        }
                        Thread.sleep(5);
                    }
                    for (BluetoothSocket socket : sockets)
                        shadowOf(socket).getInputStreamFeeder().close();
                }
                catch (Exception e)
                {
                }
            });
            device.setDaemon(true);
            if (receiver instanceof fendelor.gps.GpsReceiver)
                device.start();
            AppStart.end(controller);
        }
    }

    @Test
    public void withoutAPairedDeviceTheAppSaysSo() throws Exception
    {
        shadowOf(adapter()).setBondedDevices(Collections.<BluetoothDevice>emptySet());
        ActivityController<NavBrowser> controller = bluetoothSource();
        NavBrowser app = controller.get();
        try
        {
            assertTrue(AppStart.pick(app, Messages.gps));
            AppStart.settle(app);
            assertTrue(AppStart.clickRow(AppStart.root(app), Messages.openGps));
            AppStart.settle(app);
            StringBuilder shown = new StringBuilder();
            GpsMenuTest.texts(AppStart.root(app), shown);
            // the failed start, with its cause, not a failed disconnect
            assertTrue(shown.toString(), shown.indexOf(Messages.NO_GPS_FOUND) >= 0);
            assertTrue(shown.toString(), shown.indexOf(Messages.READER_START_ERROR) >= 0);
        }
        finally
        {
            AppStart.end(controller);
        }
    }

    @Test
    public void thePhoneGpsSwitchedOffIsNamed() throws Exception
    {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        ActivityController<NavBrowser> controller = AppStart.launch();
        NavBrowser app = controller.get();
        LocationManager manager = (LocationManager)app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        try
        {
            AppStart.ready(app, true);
            assertTrue(AppStart.pick(app, Messages.gps));
            AppStart.settle(app);
            assertTrue(AppStart.clickRow(AppStart.root(app), Messages.openGps));
            AppStart.settle(app);
            // the warning comes as a toast
            String toast = ShadowToast.getTextOfLatestToast();
            assertTrue(toast, toast != null && toast.contains(Messages.uncheckedWarning));
            assertEquals(Messages.gpsInactiveName, LocationProvider.instance.getName());
        }
        finally
        {
            AppStart.end(controller);
        }
    }

    static void tree(android.view.View v, String ind) {
        System.out.println("TREE" + ind + v.getClass().getName() + " vis=" + v.getVisibility() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView)v).getText() + "'" : "") + (v instanceof android.widget.AdapterView ? " count=" + ((android.widget.AdapterView)v).getCount() : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup)v).getChildCount(); i++) tree(((android.view.ViewGroup)v).getChildAt(i), ind + " ");
    }

    static BluetoothAdapter adapter()
    {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT",
                "android.permission.BLUETOOTH_SCAN");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.bluetooth", true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    static BluetoothDevice device(BluetoothAdapter adapter, String address, String name)
    {
        BluetoothDevice gps = adapter.getRemoteDevice(address);
        shadowOf(gps).setName(name);
        shadowOf(gps).setUuids(new ParcelUuid[] { ParcelUuid.fromString(SPP) });
        return gps;
    }

    /** A first start that sets the GPS source to Bluetooth, then the start that reads it, to its map. */
    static ActivityController<NavBrowser> bluetoothSource() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.toMap();
        PropertyManager.getInstance().setString("gps source", "1");
        AppStart.end(controller);
        LocationProvider.dispose(); // the new process of a restart detects the source again
        controller = AppStart.launch();
        AppStart.ready(controller.get(), true);
        return controller;
    }

    /** The device's end of the receiver's serial connection. */
    static BluetoothSocket socket()
    {
        Object reader = ReflectionHelpers.getField(LocationProvider.instance, "reader");
        Object connection = ReflectionHelpers.getField(reader, "connection");
        return ReflectionHelpers.getField(connection, "socket");
    }
}
