package onyx.services;

/**
 * A kind of sensor device (ANT+, Bluetooth LE) that connects a listener to one device.
 */
public interface SensorDevice
{
    boolean accepts(DeviceDescriptor device);

    String formatState(DeviceDescriptor device);

    String getDeviceName();

    void connect(DeviceListener listener, DeviceDescriptor device);

    void close();
}
