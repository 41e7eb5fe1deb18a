package onyx.services;

/**
 * A Bluetooth LE device found by a scan: its address, and its name for the device list.
 */
public class DeviceInfo implements DeviceDescriptor
{
    private final String address;
    private final String name;

    public DeviceInfo(String address, String name)
    {
        this.address = address;
        this.name = name;
    }

    public String getAddress()
    {
        return address;
    }

    /**
     * The name the device gives, or its address when it gives none.
     */
    @Override
    public String getDescription()
    {
        return name != null && name.length() > 0 ? name : address;
    }

    @Override
    public String toString()
    {
        return getDescription();
    }
}
