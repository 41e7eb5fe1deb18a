// Stand-in for the ANT+ plugin library's event flags
// (com.dsi.ant.plugins.antplus.pcc.defines.EventFlag).
package com.dsi.ant.plugins.antplus.pcc.defines;

/** Flags of a data event; the stand-in's events carry none. */
public enum EventFlag
{
    UNRECOGNIZED_FLAG_PRESENT
}
