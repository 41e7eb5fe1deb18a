// Stand-in for the ANT+ plugin library's access results
// (com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult).
package com.dsi.ant.plugins.antplus.pcc.defines;

/** Answer of the plugin service to a request for a device. */
public enum RequestAccessResult
{
    SUCCESS, USER_CANCELLED, CHANNEL_NOT_AVAILABLE, DEPENDENCY_NOT_INSTALLED, SEARCH_TIMEOUT, OTHER_FAILURE
}
