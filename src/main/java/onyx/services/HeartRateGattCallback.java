/*
 * Follows a Bluetooth LE heart-rate belt through GATT. A connection sets owner.succeeded, reports
 * the address and starts service discovery. Discovery enables notifications on the measurement
 * characteristic. rateOf decodes each notification, which goes to the owner's receiver stamped
 * with the local arrival time. A disconnect clears succeeded and reports it.
 */
package onyx.services;

import java.util.UUID;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

/**
 * The GATT side of a heart-rate belt: once connected it subscribes to the heart rate measurement
 * of the heart rate service and hands each rate to the listener with the time it arrived.
 */
class HeartRateGattCallback extends BluetoothGattCallback
{
    /**
     * The standard Bluetooth 16-bit UUIDs on the base UUID: heart rate service, heart rate
     * measurement characteristic and client characteristic configuration descriptor.
     */
    static final UUID HEART_RATE_SERVICE = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    static final UUID HEART_RATE_MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    static final UUID CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    final BleHeartRateDevice owner;

    HeartRateGattCallback(BleHeartRateDevice owner)
    {
        this.owner = owner;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
    {
        // Copied once so that the null check and the call below see the same listener.
        DeviceListener receiver = owner.receiver;
        if (newState == BluetoothProfile.STATE_CONNECTED)
        {
            owner.succeeded = true;
            if (receiver != null)
            {
                receiver.onStatus(true, gatt.getDevice().getAddress());
            }
            // Discovery runs asynchronously; its result arrives in onServicesDiscovered.
            gatt.discoverServices();
        }
        else if (newState == BluetoothProfile.STATE_DISCONNECTED)
        {
            owner.succeeded = false;
            if (receiver != null)
            {
                receiver.onStatus(false, "disconnected");
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status)
    {
        BluetoothGattService service = gatt.getService(HEART_RATE_SERVICE);
        if (service == null)
        {
            // Without this service or its measurement characteristic, the device stays connected
            // but no rates are reported.
            return;
        }
        BluetoothGattCharacteristic measurement = service.getCharacteristic(HEART_RATE_MEASUREMENT);
        if (measurement == null)
        {
            return;
        }
        // This only routes notifications on the phone's side; the belt starts sending them once
        // the configuration descriptor holds ENABLE_NOTIFICATION_VALUE.
        gatt.setCharacteristicNotification(measurement, true);
        BluetoothGattDescriptor configuration = measurement.getDescriptor(CLIENT_CONFIGURATION);
        if (configuration != null)
        {
            configuration.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(configuration);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
    {
        if (HEART_RATE_MEASUREMENT.equals(characteristic.getUuid()) && owner.receiver != null)
        {
            owner.receiver.onTimestampedValue(System.currentTimeMillis(), rateOf(characteristic.getValue()));
        }
    }

    /**
     * Bit 0 of the flags byte tells whether the rate is one byte or a little-endian 16-bit value.
     */
    static int rateOf(byte[] value)
    {
        // Fewer than two bytes give 0, and so does a 16-bit rate missing its high byte.
        if (value == null || value.length < 2)
        {
            return 0;
        }
        // Example: {0x00, 72} gives 72; {0x01, 0x2C, 0x01} gives 0x2C | 0x01 << 8 = 300.
        if ((value[0] & 1) == 0)
        {
            return value[1] & 0xff;
        }
        return value.length < 3 ? 0 : (value[1] & 0xff) | ((value[2] & 0xff) << 8);
    }
}
