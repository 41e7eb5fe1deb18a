package org.oscim.multisource;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

/**
 * Base class for url tile sources.
 */
public abstract class UrlTileSource extends org.oscim.s4n.vxvy {
    public static final MapEntry EMPTY_ENTRY = new NullMapEntry();
    private final URL tileUrl;
    private final String[] pathParts;
    private Map metadata = Collections.emptyMap();
    private MapEntry entryFilter = EMPTY_ENTRY;

    /**
     * Construct UrlTileSource with a url-string.
     *
     * @param urlString url where the tile resource can be found.
     * @param tilePath  the reference to tile, split at '{' and '}'
     *                  e.g. "/tiles/{z}/{x}/{y}.png"
     */
    public UrlTileSource(String urlString, String tilePath) {
        if (tilePath == null) {
            throw new IllegalArgumentException("tilePath cannot be null.");
        }

        URL u;
        try {
            u = new URL(urlString);
        } catch (MalformedURLException e) {
            // A malformed URL is rethrown unchecked, so callers need no checked-exception
            // handling.
            throw new IllegalArgumentException(e);
        }

        this.tileUrl = u;
        // Splits on both braces, so "/tiles/{z}/{x}/{y}.png" gives "/tiles/", "z", "/", "x", "/",
        // "y", ".png", with placeholder names at odd indices.
        this.pathParts = tilePath.split("\\{|\\}");
    }

    @Override
    public org.oscim.s4n.vpu ilgi() {
        return org.oscim.s4n.vpu.ges8;
    }

    @Override
    public void ghm7() {
    }

}
