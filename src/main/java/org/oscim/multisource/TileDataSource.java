/*
 * Contract for a tile source: streaming in and out, reading a tile, toggling the enabled state and
 * flushing.
 */
package org.oscim.multisource;

import java.io.InputStream;
import java.io.OutputStream;

import org.oscim.vbkj.ci;

public interface TileDataSource {

    public abstract InputStream openStream();

    public abstract void writeTo(OutputStream outputStream);

    public abstract void readFrom(ci tile);

    public abstract boolean setEnabled(boolean state);

    public abstract void flush();
}
