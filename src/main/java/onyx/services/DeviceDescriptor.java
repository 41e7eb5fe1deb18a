/*
 * Declares a device choice that supplies a description string.
 */
package onyx.services;

public interface DeviceDescriptor
{
    String getDescription();
}
