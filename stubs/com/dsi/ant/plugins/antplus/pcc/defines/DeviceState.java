// Stand-in for the ANT+ plugin library's device states
// (com.dsi.ant.plugins.antplus.pcc.defines.DeviceState): only the members the app calls.
package com.dsi.ant.plugins.antplus.pcc.defines;

/** State of an ANT+ device connection, with the library's numbers. */
public enum DeviceState
{
    DEAD(-100), CLOSED(1), SEARCHING(2), TRACKING(3), PROCESSING_REQUEST(300), UNRECOGNIZED(-1);

    private final int value;

    DeviceState(int value)
    {
        this.value = value;
    }

    public int getIntValue()
    {
        return value;
    }
}
