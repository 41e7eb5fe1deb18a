package onyx.services;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Hears the LE scan: each device not seen before is kept and reported. Once the scan has run for
 * SCAN_TIME the scan stops and the end of the list is reported.
 */
class BleScanCallback implements BluetoothAdapter.LeScanCallback
{
    /**
     * Length of a scan, in milliseconds.
     */
    static final long SCAN_TIME = 10000;

    final BleHeartRateDevice owner;

    BleScanCallback(BleHeartRateDevice owner)
    {
        this.owner = owner;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord)
    {
        DeviceListener receiver = owner.receiver;
        if (device != null && !owner.deviceCache.containsKey(device.getAddress()))
        {
            owner.deviceCache.put(device.getAddress(), device);
            if (receiver != null)
            {
                receiver.onDeviceFound(new DeviceInfo(device.getAddress(), device.getName()), false);
            }
        }
        if (System.currentTimeMillis() - owner.scanStartTime > SCAN_TIME)
        {
            owner.stopScan();
            if (receiver != null)
            {
                receiver.onDeviceFound(null, true);
            }
        }
    }
}
