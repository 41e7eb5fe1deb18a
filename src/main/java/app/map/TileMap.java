/*
 * Maps a scrolling viewport onto a grid of fixed-size map tiles, finding which tiles cover a view
 * position and loading any that the TileCache does not yet hold. setSource reads a map's
 * projection config, sets the tile size and storage type, then calls resize, which sizes the index
 * arrays, the TileCache and the TileLoader2 slot queue to the viewport. Callers then ask
 * getTilesAt or getTilesIn for the tiles under a position; tiles without an image are registered
 * with the cache and queued on the loader. loadImage builds one tile's image under the object lock
 * and stores it in the cache. View coordinates are shifted by one tile before every lookup.
 */
package app.map;

import javax.microedition.widget.Image;
import fendelor.apps.commands.MapRegistry;
import fendelor.app.util.Logger;
import fendelor.app.util.MapImages;
import fendelor.archive.CacheHelper;
import fendelor.archive.HttpConnection;
import fendelor.archive.IntHolder;
import fendelor.archive.InvalidVersionException;
import fendelor.archive.OfflineMapManager;
import fendelor.coord.Orientation;
import fendelor.lang.Messages;

public class TileMap {
    /**
     * Zero until the first resize; resize stores the grid side and then replaces it with the cell
     * count (side squared). A nonzero value routes lookups through the full-grid path (getTilesIn,
     * needsLoad) instead of the up-to-four-tile path.
     */
    protected int gridSize;
    protected boolean disabled;
    /**
     * Set together with HttpConnection.cancelled in setSource and dispose; setSource makes it true
     * when the loader was still running as the source changed.
     */
    boolean offlineMode;
    /**
     * Key providers from the source, created on the first setSource and kept across later sources;
     * listener is the one getImage passes to loadImage.
     */
    CacheHelper listener = null;
    CacheHelper altListener = null;
    int pendingCount = 0;
    private IntHolder lock = new IntHolder();
    /**
     * Placeholder shared by every tile whose image could not be made; created lazily at tile size
     * and dropped when the source changes.
     */
    Image fallbackImage;
    public static String[] tileNames = new String[8];
    private int minLevel = 0;
    private boolean centered;
    private MapDescriptor2 source;
    private TileLoader2 cache;
    private Image cachedImage;
    /**
     * Extra pixels around the viewport that prefetch also covers; resize computes it only in
     * centered mode, otherwise it keeps its last value, and while it is 0 prefetch queues nothing.
     */
    private int margin;
    public int tileWidth;
    public int tileHeight;
    /**
     * Five times the zoom level of the current source.
     */
    private int loadBudget;
    /**
     * Scroll bounds: the viewport extent when the map is smaller, otherwise the map size plus one
     * tile on each side.
     */
    public int width;
    public int height;
    /**
     * Last position passed to needsLoad or getTilesIn; hasMissingTiles re-checks it.
     */
    public int viewX;
    public int viewY;
    /**
     * Size of the area to cover, in pixels.
     */
    public int extentX;
    public int extentY;
    /**
     * Tile indices written by computeIndices; unused entries hold -1 and every reader skips them.
     * Both arrays have grid side plus one entries.
     */
    public int[] rowIndices;
    public int[] colIndices;
    public TileCache tiles;
    private String basePath;
    private String namePrefix;
    private boolean loading;
    /**
     * Storage kind chosen in setSource: 1 for ".bk" ids, 2 for ".pk" ids, 16 otherwise.
     */
    private int type;
    private int zoom;
    /**
     * Configured tile counts plus two, set in setSource; the span checks only reach the next
     * column or row while the first index is below these counts.
     */
    private int rows;
    private int columns;
    private static TileMap instance;

    private TileMap() {
    }

    /**
     * The extent must be stored before setSource, because setSource ends by calling resize with
     * these values.
     */
    public TileMap(int width, int height, boolean disabled, boolean loading, MapDescriptor2 source) {
        this();
        this.extentX = width;
        this.extentY = height;
        this.centered = disabled;
        this.setSource(disabled, loading, source);
    }

    /**
     * Rebuilds the index arrays, TileCache and loader when the grid must grow or resized is true,
     * then recomputes the prefetch margin and the scroll bounds. Tiles must be square. Example:
     * extent 200x150 with 256-pixel tiles gives ceil(200/256)=1, plus 1 = 2 cells per side, so the
     * index arrays get 3 entries, the TileCache 9, and gridSize becomes 4.
     */
    public void resize(int newExtentX, int newExtentY, boolean resized) {
        this.extentX = newExtentX;
        this.extentY = newExtentY;
        // The update listener is carried over so that rebuilding the TileCache keeps the
        // registered callback.
        UpdateListener previousListener = this.tiles != null ? this.tiles.listener : null;
        if (this.tileHeight != this.tileWidth) {
            throw new IllegalArgumentException(Messages.tileSizeError);
        }
        int maxTileExtent = this.extentY > this.extentX ? this.extentY : this.extentX;
        // Ceiling division of the larger extent by the tile size; the cell added next covers a
        // viewport that straddles a tile border.
        int gridCells = maxTileExtent % this.tileHeight != 0 ? maxTileExtent / this.tileHeight + 1 : maxTileExtent / this.tileHeight;
        gridCells = gridCells + 1;
        int viewWidth = MapView.viewWidth;
        int viewHeight = MapView.viewHeight;
        int tilesX = viewWidth % this.tileWidth != 0 ? viewWidth / this.tileWidth + 1 : viewWidth / this.tileWidth;
        int tilesY = viewHeight % this.tileHeight != 0 ? viewHeight / this.tileHeight + 1 : viewHeight / this.tileHeight;
        // gridSize already holds a squared count here, so it is compared with gridCells squared; a
        // smaller viewport keeps the larger arrays.
        if (this.gridSize < gridCells * gridCells || resized) {
            this.gridSize = gridCells;
            this.rowIndices = new int[this.gridSize + 1];
            this.colIndices = new int[this.gridSize + 1];
            this.tiles = new TileCache(this, (this.gridSize + 1) * (this.gridSize + 1), this.gridSize, this.gridSize);
            this.tiles.listener = previousListener;
            // from here on gridSize holds the number of cells, not the side length
            this.gridSize *= this.gridSize;
            // The loader is kept when it already has the right number of slots.
            if (this.cache == null || this.cache.size() != this.gridSize) {
                this.cache = new TileLoader2(this, this.gridSize);
            }
        }
        if (this.cache != null) {
            // Repeating is switched off only for pk-format sources.
            this.cache.setRepeating(!this.source.isPkFormat());
        }
        if (this.centered) {

            // Half the room left in one tile, or in two tiles when the extent already fills one,
            // along each axis. Example: 256-pixel tiles, extent 200x150: marginY=(256-150)/2=53,
            // marginX=(256-200)/2=28, margin=(53+28)/3=27, which neither cap lowers.
            int marginY = this.tileHeight > this.extentY ? (this.tileHeight - this.extentY) / 2 : (this.tileHeight * 2 - this.extentY) / 2;
            int marginX = this.tileWidth > this.extentX ? (this.tileWidth - this.extentX) / 2 : (this.tileWidth * 2 - this.extentX) / 2;
            this.margin = (marginY + marginX) / 3;
            if (this.margin > marginY) {
                this.margin = marginY;
            }
            if (this.margin > marginX) {
                this.margin = marginX;
            }

        }
        this.width = this.source.mapWidth < this.extentX ? this.extentX : this.source.mapWidth + this.tileWidth * 2;
        this.height = this.source.mapHeight < this.extentY ? this.extentY : this.source.mapHeight + this.tileHeight * 2;
        this.tiles.setCacheEnabled(this.disabled);
    }

    /**
     * Switches to a new map source, taking tile size and counts from its projection config. The
     * tile size must be updated before flush and resize, and source must be assigned before
     * resize, which reads its map size and format. showLabels becomes the disabled flag and, when
     * true, also drops the cached images.
     */
    void setSource(boolean forceEmpty, boolean showLabels, MapDescriptor2 source) {
        if (showLabels) {
            this.cachedImage = null;
            this.fallbackImage = null;
        }
        this.disabled = showLabels;
        this.centered = forceEmpty;
        MapProjection config = source.getConfig();
        String url = config.url;
        String mapId = source.getLocalizedName(true);
        int newLevel = config.zoom;
        int tileW = config.scaleX;
        int tileH = config.scaleY;
        int columnCount = config.tiledColumns + 2;
        int rowCount = config.tiledRows + 2;
        // A changed tile size forces resize to reallocate even if the grid would otherwise be
        // kept.
        boolean sizeChanged = this.tileHeight != tileH || this.tileWidth != tileW;
        this.tileHeight = tileH;
        this.tileWidth = tileW;
        this.flush();
        String versioned = OfflineMapManager.stripVersion(mapId);
        // Example: an id "maps/city.bk" for which stripVersion returns null gives type 1 and base
        // path "maps/city", which the next step turns into "maps/city/".
        if (versioned != null) {
            this.type = 16;
            this.basePath = versioned;
        } else {
            int idx = mapId.indexOf(".bk");
            if (idx != -1) {
                this.type = 1;
                this.basePath = mapId.substring(0, idx);
            } else if (mapId.indexOf(".pk") != -1) {
                this.type = 2;
                this.basePath = mapId;
            } else {
                this.type = 16;
                this.basePath = mapId;
            }
        }
        // The base path and the name prefix gain a trailing "/" or "_" only when it is missing.
        this.basePath = this.basePath.endsWith("/") ? this.basePath : this.basePath + "/";
        this.namePrefix = url.endsWith("_") ? url : url + "_";
        this.minLevel = source.getConfig().minZoom;
        this.cachedImage = null;
        this.fallbackImage = null;
        this.loadBudget = 5 * newLevel;
        this.zoom = newLevel;
        MapRegistry.release();
        this.columns = columnCount;
        this.rows = rowCount;
        // When the loader is still running, the switch marks offline mode and sets the shared
        // HttpConnection.cancelled flag; otherwise both are cleared.
        if (this.cache != null && this.cache.running) {
            this.offlineMode = true;
            HttpConnection.cancelled = true;
        } else {
            this.offlineMode = false;
            HttpConnection.cancelled = false;
        }
        this.source = source;
        this.resize(this.extentX, this.extentY, sizeChanged);
        if (this.listener == null) {
            this.listener = this.source.createKeyProvider();
        }
        if (this.altListener == null) {
            this.altListener = this.source.createKeyProvider();
        }
    }

    /**
     * Empties the tile cache and the loader's slot queue but keeps both objects, so the map can be
     * refilled.
     */
    public void flush() {
        if (this.tiles != null) {
            this.tiles.clear();
        }
        if (this.cache != null) {
            this.cache.clearSlots();
        }
    }

    /**
     * Like flush, but with a loader present it also marks offline mode and sets the shared cancel
     * flag; the static instance is cleared in every case.
     */
    public void dispose() {
        if (this.tiles != null) {
            this.tiles.clear();
        }
        if (this.cache != null) {
            this.cache.clearSlots();
            this.offlineMode = true;
            HttpConnection.cancelled = true;
        }
        TileMap.instance = null;
    }

    /**
     * Runs dispose when the object is collected, so collection also empties the caches and, with a
     * loader, sets the cancel flag.
     */
    @Override
    public void finalize()
            throws Throwable {
        super.finalize();
        this.dispose();
    }

    /**
     * setSource stores the configured counts plus two, so this holds only while both stored counts
     * are zero.
     */
    public boolean isEmpty() {
        return this.columns == 0 && this.rows == 0;
    }

    /**
     * The argument is the inverse of the stored flag, and the previous disabled value is returned.
     * Enabling also drops the cached image.
     */
    public boolean setDisabled(boolean enabled) {
        boolean prior = this.disabled;
        this.disabled = !enabled;
        if (enabled) {
            this.cachedImage = null;
        }
        this.tiles.setCacheEnabled(this.disabled);
        return prior;
    }

    /**
     * In grid mode the check repeats needsLoad at the last stored view position; otherwise it
     * scans every column and row pair last written by computeIndices and reports the first one
     * absent from the cache.
     */
    public boolean hasMissingTiles() {
        boolean missing = false;
        if (this.gridSize != 0) {
            missing = this.needsLoad(this.viewX, this.viewY);
        } else {
            for (int colIndex = 0; colIndex < this.colIndices.length; ++colIndex) {
                int col = this.colIndices[colIndex];
                if (col == -1) continue;
                for (int rowIndex = 0; rowIndex < this.rowIndices.length; ++rowIndex) {
                    int row = this.rowIndices[rowIndex];
                    if (row == -1 || this.tiles.containsKey(col, row)) continue;
                    return true;
                }
            }
        }
        return missing;
    }

    /**
     * Returns false while disabled. Otherwise reports whether any tile under the viewport at this
     * position is missing from the cache; the position is shifted by one tile first, matching the
     * border that width and height include.
     */
    public boolean isPassable(int localX, int localY, boolean forceLoad) {
        boolean result = true;
        if (this.disabled) {
            result = false;
        } else if (this.gridSize != 0) {
            result = this.needsLoad(localX, localY);
        } else {
            boolean missing;
            localX += this.tileWidth;
            localY += this.tileHeight;
            if (forceLoad) {
                this.computeIndices(localX, localY, 0);
                result = this.hasMissingTiles();
            } else {
                // Example: 256-pixel tiles, extent 200, localX 100 shifted to 356: column 1,
                // in-tile offset 100, and 100+200=300 > 256, so column 2 is also checked when
                // column 1 is below the column count.
                int firstCol = localX / this.tileWidth;
                int firstRow = localY / this.tileHeight;
                // Positions outside the scroll bounds count as having nothing missing.
                if (!(localX < 0 || localY < 0 || localX >= this.width || localY >= this.height)) {
                    int localCoordX = localX % this.tileWidth + this.extentX;
                    int localCoordY = localY % this.tileHeight + this.extentY;
                    boolean spansNextColumn = localCoordX > this.tileWidth && firstCol < this.columns;
                    boolean spansNextRow = localCoordY > this.tileHeight && firstRow < this.rows;
                    int firstCol2 = firstCol + 1;
                    int firstRow2 = firstRow + 1;
                    missing = !this.tiles.containsKey(firstCol, firstRow) || spansNextColumn && !this.tiles.containsKey(firstCol2, firstRow) || spansNextRow && !this.tiles.containsKey(firstCol, firstRow2) || spansNextColumn && spansNextRow && !this.tiles.containsKey(firstCol2, firstRow2);
                } else {
                    missing = false;
                }
                result = missing;
            }
        }
        return result;
    }

    /**
     * Fills colIndices and rowIndices with the distinct tile indices covering [start-margin,
     * end+margin) on each axis, sampling every quarter tile and then adding the tile holding the
     * far edge if it is new; other entries stay -1. Example: start 0, extent 200, margin 0,
     * 256-pixel tiles: samples 0, 64, 128, 192 and edge 200 all fall in tile 0, so one index is
     * written.
     */
    private void computeIndices(int startX, int startY, int margin2) {
        int endX = startX + this.extentX;
        int endY = startY + this.extentY;
        int stepX = this.tileWidth / 4;
        int stepY = this.tileHeight / 4;
        // For a square extent, MapView.inset is trimmed from both ends of one axis, chosen from
        // the Orientation edge and whether the view is narrower than tall.
        if (this.extentX == this.extentY) {
            int edge = Orientation.get();
            boolean widthSide = edge == 0 || edge == 3;
            boolean narrower = MapView.viewWidth < MapView.viewHeight;
            if (narrower && widthSide || !narrower && !widthSide) {
                startX += MapView.inset;
                endX -= MapView.inset;
            } else {
                startY += MapView.inset;
                endY -= MapView.inset;
            }
        }
        int x = startX - margin2;
        int endX2 = endX + margin2;
        int y = startY - margin2;
        int endY2 = endY + margin2;
        int n = 0;
        int lastCol = -1;
        // Both arrays have the same length, so one loop resets them.
        for (int i = 0; i < this.colIndices.length; ++i) {
            this.colIndices[i] = -1;
            this.rowIndices[i] = -1;
        }
        while (x < endX2) {
            int firstCol = x / this.tileWidth;
            if (firstCol != lastCol) {
                this.colIndices[n++] = firstCol;
                lastCol = firstCol;
            }
            x += stepX;
        }
        // The edge is added separately because the quarter-tile samples can stop short of endX2
        // itself.
        int lastVisibleX = endX2 / this.tileWidth;
        if (lastVisibleX != lastCol) {
            this.colIndices[n] = lastVisibleX;
        }
        n = 0;
        lastCol = -1;
        while (y < endY2) {
            int rowIndex = y / this.tileHeight;
            if (rowIndex != lastCol) {
                this.rowIndices[n++] = rowIndex;
                lastCol = rowIndex;
            }
            y += stepY;
        }
        int lastVisibleRow = endY2 / this.tileHeight;
        if (lastVisibleRow != lastCol) {
            this.rowIndices[n] = lastVisibleRow;
        }
    }

    /**
     * Stores the position as the current view, then walks tile-aligned steps from the tile holding
     * the shifted start until the extent is covered, returning true at the first tile not in the
     * cache. Example: 256-pixel tiles, extent 200, localX 100: shifted 356, steps 256 and 512,
     * checking columns 1 and 2.
     */
    private boolean needsLoad(int localX, int localY) {
        this.viewX = localX;
        this.viewY = localY;
        localX += this.tileWidth;
        localY += this.tileHeight;
        int firstCol = localX / this.tileWidth;
        int startTileX = firstCol * this.tileWidth;
        int firstRow = localY / this.tileHeight;
        int startTileY = firstRow * this.tileHeight;
        int endX = localX + this.extentX;
        int endY = localY + this.extentY;
        int yOffset = startTileY - localY;
        int xOffset = startTileX - localX;
        int col = 0;
        int tx = startTileX;
        while (tx < endX) {
            int colIndex = tx / this.tileWidth;
            int row = 0;
            int yOff = yOffset;
            int ty = startTileY;
            while (ty < endY) {
                if (!this.tiles.containsKey(colIndex, ty / this.tileHeight)) {
                    return true;
                }
                yOff += this.tileHeight;
                ty += this.tileHeight;
                ++row;
            }
            xOffset += this.tileWidth;
            ++col;
            tx += this.tileWidth;
        }
        return false;
    }

    /**
     * Queues the uncached tiles around the view, margin included; slots are cleared first so only
     * this call's tiles are queued. Loading starts only if some slot was acquired; otherwise, and
     * whenever the margin is zero, waiters are woken instead.
     */
    private void prefetch(int localX, int localY) {
        if (this.cache != null) {
            if (this.margin > 0) {
                this.computeIndices(localX, localY, this.margin);
                this.cache.clearSlots();
                int acquired = 0;
                for (int col = 0; col < this.colIndices.length; ++col) {
                    int colIndex = this.colIndices[col];
                    if (colIndex == -1) continue;
                    for (int row = 0; row < this.rowIndices.length; ++row) {
                        int rowIndex = this.rowIndices[row];
                        if (rowIndex == -1 || this.tiles.containsKey(colIndex, rowIndex)) continue;
                        acquired += this.cache.acquireSlot(colIndex, rowIndex);
                    }
                }
                if (acquired != 0) {
                    this.cache.startLoading();
                    return;
                }
            }
            this.cache.wakeWaiters();
        }
    }

    /**
     * Returns the tiles needed to draw the viewport at this position, reusing entries of result
     * that already hold the right tile. In grid mode this is getTilesIn; otherwise each tile must
     * be at least as large as the extent, so at most a 2x2 block is needed. Returns null when the
     * position is outside the scroll bounds.
     */
    public Tile[] getTilesAt(int localX, int localY, Tile[] result) {
        try {
            if (this.gridSize != 0) {
                result = this.getTilesIn(localX, localY, result, false);
            } else {
                // This failure leaves the method through rethrow as an unchecked exception.
                if (this.tileHeight < this.extentY || this.tileWidth < this.extentX) {
                    throw new Exception(Messages.tileSizeError);
                }
                localX += this.tileWidth;
                localY += this.tileHeight;
                int firstCol = localX / this.tileWidth;
                int firstRow = localY / this.tileHeight;
                if (localX >= 0 && localY >= 0 && localX < this.width + this.tileWidth && localY < this.height + this.tileWidth) {
                    int localCoordX = localX % this.tileWidth + this.extentX;
                    int localCoordY = localY % this.tileHeight + this.extentY;
                    boolean spansRight = localCoordX > this.tileWidth && firstCol < this.columns;
                    boolean spansBottom = localCoordY > this.tileHeight && firstRow < this.rows;
                    // One tile, two (right or below) or four. Array order is top-left, right,
                    // below, below-right; below takes slot 1 when there is no right neighbour.
                    int tileCount = !spansRight && !spansBottom ? 1 : (spansRight && spansBottom ? 4 : 2);
                    if (result == null || result.length != tileCount) {
                        result = new Tile[tileCount];
                    }
                    Tile first;
                    // Reusing a matching entry avoids fetching its image again.
                    if (result[0] != null && result[0].isAt(firstCol, firstRow)) {
                        first = result[0];
                    } else {
                        first = new Tile(this.getImage(firstCol, firstRow), firstCol, firstRow);
                        result[0] = first;
                    }
                    // Example: 256-pixel tiles, extent 200, shifted localX 356: srcX 100, first
                    // width 256-100=156, and the right tile's width 300%256=44, together 200.
                    first.srcX = localX % this.tileWidth;
                    first.srcY = localY % this.tileHeight;
                    first.width = spansRight ? this.tileWidth - result[0].srcX : this.extentX;
                    first.height = spansBottom ? this.tileHeight - result[0].srcY : this.extentY;
                    first.position = 0;
                    first.x = 0;
                    first.y = 0;
                    // Tiles with no image, or whose image reports a64(), are registered with the
                    // cache.
                    if (first.image == null || first.image.a64()) {
                        this.tiles.addTile(first);
                    }
                    // Prefetch gets the shifted coordinates and uses the margin set in resize.
                    this.prefetch(localX, localY);
                    int n = 1;
                    if (spansRight) {
                        int nextCol = firstCol + 1;
                        if (result[1] == null || !result[1].isAt(nextCol, firstRow)) {
                            result[1] = new Tile(this.getImage(nextCol, firstRow), nextCol, firstRow);
                        }
                        Tile tile = result[1];
                        tile.srcX = 0;
                        tile.srcY = first.srcY;
                        tile.width = localCoordX % this.tileWidth;
                        tile.height = first.height;
                        tile.position = 1;
                        tile.x = first.width;
                        tile.y = 0;
                        if (tile.image == null || tile.image.a64()) {
                            this.tiles.addTile(tile);
                        }
                        n = 2;
                    }
                    if (spansBottom) {
                        int nextRow = firstRow + 1;
                        if (result[n] == null || !result[n].isAt(firstCol, nextRow)) {
                            result[n] = new Tile(this.getImage(firstCol, nextRow), firstCol, nextRow);
                        }
                        Tile tile = result[n];
                        tile.srcX = first.srcX;
                        tile.srcY = 0;
                        tile.width = first.width;
                        tile.height = localCoordY % this.tileHeight;
                        tile.position = 2;
                        tile.x = 0;
                        tile.y = first.height;
                        if (tile.image == null || tile.image.a64()) {
                            this.tiles.addTile(tile);
                        }
                        ++n;
                    }
                    if (spansRight && spansBottom) {
                        int nextCol = firstCol + 1;
                        int nextRow = firstRow + 1;
                        if (result[n] == null || !result[n].isAt(nextCol, nextRow)) {
                            result[n] = new Tile(this.getImage(nextCol, nextRow), nextCol, nextRow);
                        }
                        Tile tile = result[n];
                        tile.srcX = 0;
                        tile.srcY = 0;
                        tile.width = localCoordX % this.tileWidth;
                        tile.height = localCoordY % this.tileHeight;
                        tile.position = 3;
                        tile.x = first.width;
                        tile.y = first.height;
                        if (tile.image == null || tile.image.a64()) {
                            this.tiles.addTile(tile);
                        }
                    }
                } else {
                    // Out of bounds: no tiles.
                    result = null;
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Fills result with one Tile per grid cell covering the viewport, column by column, using at
     * most gridSize entries and nulling the rest. Tiles lacking an image are registered and given
     * a loader slot; slots are cleared first, so the queue holds only this call's tiles, and
     * loading starts only if a slot was acquired.
     */
    public Tile[] getTilesIn(int localX, int localY, Tile[] result, boolean forceSave) {
        this.viewX = localX;
        this.viewY = localY;
        int imageXOffset = 0;
        int imageYOffset = 0;
        int visibleWidth = MapView.viewWidth;
        int visibleHeight = MapView.viewHeight;
        // The inset is subtracted from the x offsets when the view is narrower than tall,
        // otherwise from the y offsets.
        if (visibleWidth < visibleHeight) {
            imageXOffset = MapView.inset;
        } else {
            imageYOffset = MapView.inset;
        }

        localX += this.tileWidth;
        localY += this.tileHeight;

        int cursor = 0;
        int startX = localX / this.tileWidth * this.tileWidth;
        int startY = localY / this.tileHeight * this.tileHeight;

        int endX = localX + this.extentX;
        int endY = localY + this.extentY;

        // Example: localX 100 shifted to 356 with 256-pixel tiles gives startX 256 and xOffset
        // -100, so the first column sits 100 pixels left of the view origin.
        int xOffset = startX - localX;
        int yOffset = startY - localY;
        if (result == null || result.length != this.gridSize) {
            result = new Tile[this.gridSize];
        }
        this.cache.clearSlots();
        int acquired = 0;
        int col = startX;
        while (col < endX) {
            int colIndex = col / this.tileWidth;
            int yOff = yOffset;
            int row = startY;
            // The cursor bound keeps writes inside result even if the extent covers more cells
            // than the grid holds.
            while (row < endY && cursor < this.gridSize) {
                int rowIndex = row / this.tileHeight;
                Tile tile = result[cursor];
                if (tile == null) {
                    tile = new Tile();
                    result[cursor] = tile;
                }
                tile.col = colIndex;
                tile.row = rowIndex;
                tile.x = xOffset - imageXOffset;
                tile.y = yOff - imageYOffset;
                tile.width = this.tileWidth;
                tile.height = this.tileHeight;
                tile.image = this.getImage(colIndex, rowIndex);
                if (tile.image == null || tile.image.a64()) {
                    this.tiles.addTile(tile);
                    acquired = this.cache.acquireSlot(tile.col, tile.row) + acquired;
                }
                ++cursor;
                yOff += this.tileHeight;
                row += this.tileHeight;
            }
            xOffset += this.tileWidth;
            col += this.tileWidth;
        }
        int cleared = 0;
        // Entries past cursor are cleared so stale tiles from a larger earlier call are not
        // returned.
        while (cleared < this.gridSize) {
            if (cleared >= cursor) {
                result[cleared] = null;
            }
            ++cleared;
        }
        if (acquired != 0) {
            this.cache.startLoading();
        } else {
            this.cache.wakeWaiters();
        }
        return result;
    }

    /**
     * Stored on the current TileCache; resize copies it to any replacement.
     */
    public void setCallback(UpdateListener listener) {
        this.tiles.listener = listener;
    }

    /**
     * Builds and caches the image for one tile. A loader is created under the lock only when the
     * tile is not cached and both indices are positive; otherwise the cached layer is returned,
     * which may be null. The load runs outside the lock, and the cache is checked again under the
     * lock, so a tile stored by another thread meanwhile is returned instead of a second image.
     */
    Image loadImage(int tileX, int tileY, boolean fromCache, CacheHelper cacheHelper) {
        try {
            TileImageMaker loader;
            synchronized (this) {
                if (!this.tiles.containsKey(tileX, tileY) && tileX > 0 && tileY > 0) {
                    loader = new TileImageMaker(this.source, tileX, tileY);
                } else {
                    loader = null;
                }
            }
            if (loader == null) {
                return this.tiles.getLayer(tileX, tileY);
            }
            Image tileImage = null;
            try {
                loader.load(cacheHelper, fromCache);
                // With fromCache, a load that is not ready gives null and nothing is stored.
                if (fromCache && !loader.isReady()) {
                    return null;
                }
                synchronized (this) {
                    if (this.tiles.containsKey(tileX, tileY)) {
                        return this.tiles.getLayer(tileX, tileY);
                    }
                    this.loading = true;
                    // Tiles out of view are evicted before the new one is added.
                    this.tiles.evictOutOfView(tileX, tileY);
                    Image image = null;
                    // A ready load is decoded, falling back to the shared placeholder if decoding
                    // throws; decode flags of 404 give a blank tile; otherwise the placeholder is
                    // used only when both counts exceed 2, and null is stored if not.
                    if (loader.isReady()) {
                        try {
                            image = loader.makeImage();
                        }
                        catch (Exception ex) {
                            if (this.fallbackImage == null) {
                                this.fallbackImage = MapImages.createMapImage(this.tileWidth, this.tileHeight);
                            }
                            image = this.fallbackImage;
                        }
                    } else if (loader.getDecodeFlags() == 404) {
                        image = MapImages.createBlankImage(this.tileWidth, this.tileHeight);
                    } else if (this.columns > 2 && this.rows > 2) {
                        if (this.fallbackImage == null) {
                            this.fallbackImage = MapImages.createMapImage(this.tileWidth, this.tileHeight);
                        }
                        image = this.fallbackImage;
                    }
                    tileImage = image;
                    this.tiles.putLayer(tileX, tileY, image);
                    return image;
                }
            }
            catch (InvalidVersionException e) {
                // The server has a newer version of the map: the map list is loaded anew.
                MapManagementDialog.pendingReload = true;
                // Returns null unless an image had already been chosen.
                return tileImage;
            }
            catch (InterruptedException ie) {
                throw ie;
            }
            catch (Exception ex) {
                Logger.logException("load Image Err", ex);
                throw ex;
            }
            finally {
                // The loader is closed and the loading flag cleared on every exit, the early
                // returns included.
                loader.closeImage();
                this.loading = false;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Marks the cache as loading for as long as awaitIdle blocks.
     */
    public void awaitLoading() {
        this.tiles.loading = true;
        this.cache.awaitIdle();
        this.tiles.loading = false;
    }

    /**
     * While disabled only cached tiles are returned and nothing is loaded. Otherwise, if the
     * loader is busy and holds a slot for this tile, the call first waits, so a tile the loader is
     * already fetching can be taken from the cache; a tile still absent is loaded synchronously
     * with the primary key provider.
     */
    private Image getImage(int tileX, int tileY) {
        Image result;
        if (this.disabled) {
            if (this.tiles.containsKey(tileX, tileY)) {
                result = this.tiles.getLayer(tileX, tileY);
            } else {
                return null;
            }
        } else {
            if (!this.cache.isIdle() && this.cache.hasSlot(tileX, tileY)) {
                this.cache.waitWhileBusy();
            }
            result = this.tiles.containsKey(tileX, tileY) ? this.tiles.getLayer(tileX, tileY) : this.loadImage(tileX, tileY, false, this.listener);
        }
        return result;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so any Throwable passes through unchanged; callers
        // write throw rethrow(...) so the compiler sees the method end there.
        throw (T) thrown;
    }
}
