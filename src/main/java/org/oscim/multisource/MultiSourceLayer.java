/*
 * Answers tile queries by merging OpenScienceMapSource output with data from a collection of map
 * files, all written through one ScalingFilter around the caller's sink. Construction needs a
 * "path" value from the data source. startLoading then builds a FilteredSource over the path and
 * filter and loads its maps. startLoading must run before the first tile query, because the query
 * reads the collection. Zooms 2 to 4 come straight from the renderer, and zoom 5 comes from its
 * zoom-4 parent scaled up. Every map overlapping the tile then adds its data, and at zoom 6 and
 * above a tile that got nothing receives a tagged cross.
 */
package org.oscim.multisource;

import java.io.IOException;
import java.util.ArrayList;

import org.oscim.s4n.nqy2.nqy2.llw;

import app.map.OpenScienceMapSource;

public class MultiSourceLayer implements org.oscim.s4n.d8ax {
    private static SimpleCache cache = new SimpleCache();
    private ArrayList items = new ArrayList();
    private MultiSourceDataSource settings;
    private org.oscim.vbkj.ci currentTile;
    private MapFileCollection collection;
    private OpenScienceMapSource renderer;
    private TileMarker sink;

    private int tileWidth;
    private int tileHeight;

    /**
     * A missing path, or any IOException raised while reading the settings, ends in a bare
     * IOException with no message.
     */
    public MultiSourceLayer(MultiSourceDataSource multiSourceDataSource) throws IOException {
        this.settings = multiSourceDataSource;
        renderer = new OpenScienceMapSource();
        try {
            String path = this.settings.ges8("path");
            this.settings.ges8("filter");
            if (path == null) {
                throw new IOException();
            }
        } catch (IOException e) {
            ges8();
            throw new IOException();
        }
    }

    public void startLoading() {
        if (settings != null) {
            String path = this.settings.ges8("path");
            String filter = this.settings.ges8("filter");
            // Closes the previous collection before replacing it, so repeated calls don't leave
            // the old maps open.
            if (collection != null) {
                collection.closeAll();
            }
            collection = new FilteredSource(this, path, filter, this);
            this.collection.loadMaps(path);
        }
    }

    /**
     * Default accepts every map; FilteredSource asks this for each candidate map.
     */
    protected boolean isAllowed(String province, boolean z) {
        return true;
    }

    public void setSink(TileMarker sink) {
        this.sink = sink;
    }

    @Override
    public void ges8(org.oscim.u3v2.nqy2.vkzq tile, org.oscim.s4n.jucf sink) {
        currentTile = tile;
        ScalingFilter scalingFilter = new ScalingFilter(sink);
        // Tile edge length as a fraction of the whole range; for example, zoom 5 gives 1/32.
        double step = 1.0D / (double) (1 << tile.y82u);
        double tileSize = (double) (org.oscim.vbkj.ci.ges8 / 1);

        // tile extent in micro degrees, divided by the tile size
        tileWidth = (int) (1000000 * Math.abs(org.oscim.vbkj.vpu.ilgi(tile.kfmz + step)
                - org.oscim.vbkj.vpu.ilgi(tile.kfmz))) / (int) tileSize;
        // Same as the width along the other axis; the integer division truncates toward zero.
        tileHeight = (int) (1000000 * Math.abs(org.oscim.vbkj.vpu.y82u(tile.ch5e + step)
                - org.oscim.vbkj.vpu.y82u(tile.ch5e))) / (int) tileSize;


        double minlon = org.oscim.vbkj.vpu.ilgi(tile.kfmz);
        // The lower latitude comes from the next row edge (ch5e + step) and the upper from ch5e
        // itself.
        double minlat = org.oscim.vbkj.vpu.y82u(tile.ch5e + step);
        double maxlon = org.oscim.vbkj.vpu.ilgi(tile.kfmz + step);
        double maxlat = org.oscim.vbkj.vpu.y82u(tile.ch5e);
        ArrayList mapsInBounds = this.collection.getMapsInBounds(minlat, minlon, maxlat, maxlon);
        org.oscim.s4n.llw result = org.oscim.s4n.llw.FAILED;
        // Only zoom 5 satisfies this.
        if (6 > tile.y82u && tile.y82u > 4) {
            // load the zoom 4 parent tile and scale it up to this tile
            int zoomDiff = tile.y82u - 4;
            // Example: zoom-5 tile x=21, y=10 gives factor 2, dx=1, dy=0, and parent 10,5 at zoom
            // 4. With tile size S, offsetX is S/2 and offsetY is 0, so the filter maps the
            // parent's right half onto 0..S.
            int factor = 1 << zoomDiff;
            int dx = tile.ilgi % factor;
            int dy = tile.ghm7 % factor;
            org.oscim.u3v2.nqy2.vkzq parentTile = new org.oscim.u3v2.nqy2.vkzq(tile.ot3q, tile.ilgi >> zoomDiff, tile.ghm7 >> zoomDiff, 4);
            float size = (float) org.oscim.vbkj.ci.ges8;
            scalingFilter.scale = (float) factor;
            scalingFilter.offsetX = (((float) dx) * size) / ((float) factor);
            scalingFilter.offsetY = (size * ((float) dy)) / ((float) factor);
            renderer.ges8().ges8(parentTile, scalingFilter);
        } else if (2 <= tile.y82u && tile.y82u <= 4) {
            OpenScienceMapSource localMapDataStore = renderer;
            localMapDataStore.ges8().ges8(tile, scalingFilter);
        }
        // The filter's count is cumulative, so renderer output written above also sets this flag.
        boolean isBelowDetailLevel = false;
        for (int i = 0; i < mapsInBounds.size(); i++) {
            llw load = (llw) mapsInBounds.get(i);
            if (load != null) {
                // Every map writes into the same filter, so output from all overlapping maps is
                // merged for this tile.
                load.ges8().ges8(tile, scalingFilter);
                if (!scalingFilter.isEmpty()) {
                    isBelowDetailLevel = true;
                }
            }
        }
        // Fallback cross: two diagonals inset by size/15. For a hypothetical size of 300, the
        // margin is 20 and the lines run between 20 and 280.
        if (!isBelowDetailLevel && 6 <= tile.y82u) {
            // no map delivered data: draw a cross tagged as country boundary
            org.oscim.vbkj.d8ax layer = new org.oscim.vbkj.d8ax();
            int size = org.oscim.vbkj.ci.ges8;
            int margin = size / 15;
            layer.ilgi(5);
            // Each a64 call comes before the two points of one diagonal.
            layer.a64();
            layer.ges8(margin, margin);
            layer.ges8(size - margin, size - margin);
            layer.a64();
            layer.ges8(size - margin, margin);
            layer.ges8(margin, size - margin);
            org.oscim.vbkj.vi6[] rules = {new org.oscim.vbkj.vi6("admin_level", "2"),new org.oscim.vbkj.vi6("boundary", "administrative")};
            layer.ch5e.ges8(rules);
            scalingFilter.ges8(layer);
        }
    }

    /**
     * Closes the collection but keeps the reference; startLoading replaces it.
     */
    public void stop() {
        if (this.collection != null) {
            this.collection.closeAll();
        }
    }

    /**
     * Does nothing; the constructor calls it before rethrowing.
     */
    @Override
    public void ges8() {
    }
}
