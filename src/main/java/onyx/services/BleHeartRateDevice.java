/*
 * Finds and connects to a Bluetooth Low Energy heart-rate sensor with Android's LE API. connect
 * fetches the adapter, marks the device running and stores the listener, then either connects at
 * once through accepts when handed a usable descriptor, or starts an LE scan whose results go to
 * BleScanCallback. accepts stops the scan, resolves the address from deviceCache or from the
 * adapter, and opens a GATT client whose events go to HeartRateGattCallback. notifyResult reports
 * status to the listener and records it in succeeded. close must run before connect can be called
 * again, since running blocks a second start.
 */
package onyx.services;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * The annotation silences lint warnings for the LE calls used throughout this class.
 */
@SuppressLint("NewApi")
public class BleHeartRateDevice implements SensorDevice
{
    //region Fields...
    private boolean running;

    DeviceListener receiver;
    private BluetoothGatt gatt;
    private BluetoothAdapter adapter;
    /**
     * Maps an address string to a BluetoothDevice, as read in accepts; entries last until close.
     */
    Hashtable deviceCache = new Hashtable();
    private Vector pendingDevices = new Vector();
    /**
     * Wall-clock milliseconds at which the current scan began; 0 until a scan starts.
     */
    long scanStartTime = 0;
    /**
     * The same callback object is passed to startLeScan and stopLeScan, so it is created once per
     * instance.
     */
    BluetoothAdapter.LeScanCallback scanCallback = new BleScanCallback(this);
    BluetoothGattCallback gattCallback = new HeartRateGattCallback(this);
    //endregion

    @SuppressWarnings("deprecation")
    @Override
    public void connect(DeviceListener listener, DeviceDescriptor descriptor)
    {
        try
        {
            // A second connect without an intervening close fails here.
            if(running)throw new Exception("Already startet! \"" + this +"\"");

            // The manager is looked up once and kept for later connects.
            if(bluetoothManager==null)bluetoothManager = (BluetoothManager)MIDlet.ges8().getSystemService(Context.BLUETOOTH_SERVICE);
            if(bluetoothManager==null)throw new Exception("getSystemService(Context.BLUETOOTH_SERVICE) failed!");

            adapter = bluetoothManager.getAdapter();
            if(adapter==null)throw new Exception("getAdapter() failed!");

            // Set only after the adapter is found, so a failure above leaves the device not
            // running.
            running = true;
            receiver = listener;

            // A null descriptor, or one accepts turns down, leads to a scan; when accepts succeeds
            // it has already opened the connection.
            if(descriptor==null || !accepts(descriptor))
            {
                scanStartTime = System.currentTimeMillis();
                // The listener gets onDeviceFound with null and false just before scanning starts.
                receiver.onDeviceFound(null,false);
                adapter.startLeScan(scanCallback);
            }
        }
        catch (Throwable ex)
        {
            throw rethrow(ex);
        }
    }

    private BluetoothManager bluetoothManager;

    final void stopScan()
    {
        // Before the first connect the adapter is null and this does nothing.
        if(adapter!=null)adapter.stopLeScan(scanCallback);
    }

    @Override
    public void close()
    {
        // Cleared first so connect may be called again even if a later step fails.
        running = false;
        stopScan();
        if(gatt!=null)
        {
            gatt.disconnect();
            gatt.close();
            gatt = null;
            // A closed client gets no disconnect callback, so the listener is told here.
            notifyResult(false, "disconnected");
        }

        // Emptied so a later session cannot reuse devices cached by this one.
        deviceCache.clear();
        pendingDevices.clear();
    }

    @Override
    public boolean accepts(DeviceDescriptor choice)
    {
        try
        {
            stopScan();

            // Any non-DeviceInfo choice, including null, throws instead of returning false.
            if(!(choice instanceof DeviceInfo))throw new Exception("#Invalid IHeartRateChoice! " + ((choice==null)?"null":choice.getClass().getName()));

            BluetoothDevice result;
            DeviceInfo device = (DeviceInfo)choice;

            // A cache hit skips the adapter lookup; getRemoteDevice throws on a malformed address,
            // which is rethrown.
            result = (BluetoothDevice)deviceCache.get(device.getAddress());

            if(result==null)
            {
                result = adapter.getRemoteDevice(device.getAddress());
            }

            if(result!=null)
            {
                connectDevice(result);
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (Throwable ex)
        {
            throw rethrow(ex);
        }
    }

    @Override
    public String getDeviceName()
    {
        return "Bluetooth 4.0 (Low Energy)";
    }

    @Override
    public String formatState(DeviceDescriptor choice)
    {
        String result = null;
        if(choice instanceof DeviceInfo)
        {
            DeviceInfo info = (DeviceInfo)choice;
            // Gives class name, address and description joined by "@", for example
            // onyx.services.BleHeartRateDevice@<address>@<description>; any other descriptor gives
            // null.
            result = getClass().getName()+"@"+info.getAddress()+"@"+info.getDescription();
        }
        return result;
    }

    private void connectDevice(BluetoothDevice device)
    {
        // autoConnect is true, so the client connects whenever the device becomes reachable rather
        // than failing at once.
        gatt = device.connectGatt(MIDlet.ges8(),true,gattCallback);
        if(gatt==null)
        {
            // A null client is reported to the listener as a failed connection.
            notifyResult(false, fendelor.lang.Messages.connectFailed);
        }
    }

    private void notifyResult(boolean succeeded, String description)
    {
        if(receiver!=null)receiver.onStatus(succeeded,description);
        // Stored even when no listener is set, so the last outcome stays readable.
        this.succeeded = succeeded;
    }

    boolean succeeded;

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
