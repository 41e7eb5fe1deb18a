package onyx.services;

/**
 * Hears a sensor device: its state, each timestamped value and each device a scan finds.
 */
public interface DeviceListener
{
    void onStatus(boolean connected, String text);

    void onTimestampedValue(long time, int value);

    void onDeviceFound(DeviceDescriptor device, boolean lastOne);
}
