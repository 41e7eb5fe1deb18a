/*
 * Read side of a loaded theme: its zoom level and count, a settable scale, and the vpu render
 * instructions for an hvnq rule set at a given level.
 */
package org.oscim.theme;

import org.oscim.cldk.kz1m.vpu;
import org.oscim.vbkj.hvnq;
import org.oscim.vbkj.llw;

public interface ThemeSource {
    int getZoomLevel();

    void setScale(float scale);

    vpu[] getRenderInstructions(llw theme, hvnq rules, int level);

    int getCount();
}
