/*
 * Extends uzv with one method, ges8, taking an rm and a position.
 */
package org.oscim.z0;

public interface vxvy extends org.oscim.kds.uzv {

    void ges8(org.oscim.kds.rm mapViewport, org.oscim.vbkj.vxvy position);
}
