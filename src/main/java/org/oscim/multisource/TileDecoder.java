/*
 * One-method contract that decodes a tile from an input stream into a boolean result, possibly
 * throwing IOException.
 */
package org.oscim.multisource;

import java.io.IOException;
import java.io.InputStream;

import org.oscim.vbkj.ci;

public interface TileDecoder {
    boolean decode(ci tile, org.oscim.s4n.jucf tileData, InputStream is)
            throws IOException;
}
