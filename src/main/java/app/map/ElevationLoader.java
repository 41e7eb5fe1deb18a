/*
 * Looks up ground heights on the grid of a map layer and loads elevation tiles in the background.
 * A lookup turns a GeoPoint into fractional grid coordinates through the layer. It then reads the
 * whole file covering that cell into pixelData, which is kept until another file or layer is
 * needed, and blends the four surrounding 16-bit heights; applyElevation writes the results onto
 * track points. getTileKey queues ElevationTile entries and schedules run, which reads their files
 * in two passes. A static list holds every constructed loader, so notifyLoaders can switch all of
 * them to a new layer.
 */
package app.map;

import fendelor.app.util.Logger;
import fendelor.app.util.ObjectList;
import fendelor.app.util.TaskExecutor;
import fendelor.apps.commands.MapRegistry;
import fendelor.archive.FileDB;
import fendelor.archive.HttpConnection;
import fendelor.archive.OpenFile;
import fendelor.coord.GeoPoint;
import fendelor.track.Track;

/**
 * The Class ElevationLoader.
 */
public class ElevationLoader implements Runnable{

    /**
     * Every loader built since the last clearLoaders; notifyLoaders walks it.
     */
    private static ObjectList sLoaders;
    /**
     * Tiles waiting to load; loadTiles works on a copy taken under the lock on this, so getTileKey
     * may add entries while files are read.
     */
    private ObjectList queue = new ObjectList();
    private String tileKey;

    public static void notifyLoaders(MapDescriptor2 cd)
    {
        if(sLoaders != null){
            for (ElevationLoader loader : (Iterable<ElevationLoader>) sLoaders) {
                loader.setMapLayer(cd);
            }
        }
    }

    public static void clearLoaders(){
        // Loaders made after this start a new list, and existing loaders no longer receive
        // notifyLoaders calls.
        sLoaders = null;
    }

    private MapDescriptor2 mapLayer;
    private String lastFile;
    /**
     * Bytes of the height file named lastFile, reused while consecutive lookups fall in the same
     * file.
     */
    private byte[] pixelData;
    private MapProjection mapDatabase;
    /**
     * Set by setCancelled; loadTiles checks it before each tile and resets it when it stops.
     */
    private boolean cancelled;

    /**
     * Tiles queued and not yet reported through onTileLoaded: raised in getTileKey, lowered in
     * loadTiles.
     */
    int pendingCount;

    /**
     * Instantiates a new elevation loader.
     *
     * @param mapLayer the map layer
     */
    public ElevationLoader(MapDescriptor2 mapLayer){
        if(sLoaders == null){
            sLoaders = new ObjectList();
        }

        sLoaders.add(this);
        setMapLayer(mapLayer);
    }

    public void setMapLayer(MapDescriptor2 mapLayer) {
        this.mapLayer = mapLayer;
        mapDatabase = this.mapLayer.getConfig();
        tileKey     = this.mapLayer.getLocalizedName(true);
        // Clearing the cache forces the next lookup to read a file of the new layer, even if its
        // name matches the old one.
        pixelData = null;
        lastFile = null;
    }

    /**
     * Apply elevation.
     *
     * @param t the t
     */
    public void applyElevation(Track t){
        if(t != null){
            try {
                ObjectList tp = t.getPoints();
                final int s = tp.getSize();
                // A track with zero or one point is left unchanged.
                if(s > 1){
                    if(mapLayer.containsAnyPoint(tp)){
                        for (int i = 0; i < s ; i++) {
                            GeoPoint gp = (GeoPoint)tp.get(i);
                            float Alt = gp.getAltitude();
                            int[] minmax = getElevations(gp);
                            if(minmax == null){ continue; }
                            int min = minmax[0];
                            // getElevations returns {interpolated height, spread of the four grid
                            // heights}, so min holds the height and diff the spread.
                            int diff = minmax[1];
                            // The altitude is replaced when the point has none (zero or below) or
                            // the grid is flat enough. Altitude 350 with grid heights 300, 310,
                            // 320, 380 (spread 80) is kept, while altitude 0 takes the
                            // interpolated height.
                            if (Alt <= 0 || diff < 40) {
                                gp.setAltitude(min);
                            }
                        }
                    }
                }
            } catch(Exception e){
                // A failure stops the remaining points, and points already updated keep their new
                // altitude.
                e.printStackTrace();
            }
        }
    }

    /**
     * Gets the elevation.
     *
     * @param gp the geo point
     * @return the elevation
     */
    public int getElevation(GeoPoint gp){
        int[] minmax = getElevations(gp);
        // Returns 0 when the lookup failed, which cannot be told apart from a real height of 0.
        return (minmax!= null && minmax.length > 0) ? minmax[0] : 0;
    }

    public int[] getElevations(GeoPoint gp){
        // Passes net as true, which interpolate keeps only when MapRegistry.hasNetMap() is true;
        // getElevationNoFallback passes false.
        return lookup(gp, true);
    }

    private int[] lookup(GeoPoint gp, boolean net) {

        int[] minDiff = null;

        // minDiff stays null when projection, file reading or a pixel read throws, for example
        // when no file was found and pixelData is still null.
        try {
            float[] xy = mapLayer.toFloatXyPoint(gp);
            minDiff = interpolate(mapLayer, xy[0], xy[1], net);

        } catch(Exception e){
            e.printStackTrace();
        }

        return minDiff;
    }

    /**
     * Gets the elevation.
     *
     * @param gp the geo point
     * @return the elevation
     */
    public int getElevationNoFallback(GeoPoint gp){
        int[] minmax = lookup(gp, false);
        return (minmax!= null && minmax.length > 0) ? minmax[0] : 0;
    }

    private int[] minMax(int[] d){
        // The start values lie outside the signed 16-bit range of readPixel, so the first of the
        // four values replaces both. An empty array would return {1000000, -1000000}.
        int min = 1000000;
        int max = -1000000;
        for (int i = 0; i < d.length; i++) {
            if(d[i] < min){ min = d[i]; }
            if(d[i] > max){ max = d[i]; }
        }
        return new int[] {min, max};
    }

    /**
     * Bilinear interpolation of the four surrounding grid heights; returns the height and the spread of the four values.
     */
    private int[] interpolate(MapDescriptor2 m, float fx, float fy, boolean net){
        // Without a network map, the file is opened with the flags for net false.
        if(net && !MapRegistry.hasNetMap()){
            net = false;
        }

        int xi = (int)fx;
        int yi = (int)fy;
        MapProjection mp = m.getConfig();
        // Name of the file covering cell (xi, yi); cells that map to the same name share one read.
        String dbFile = mp.getScaledUrl(m.getLocalizedName(true), xi, yi, true);
        // Reads again when nothing is cached or the cell falls in another file. lastFile is set
        // before the read, but a null pixelData still forces a retry on the next lookup.
        if(pixelData == null || lastFile == null || !dbFile.equals(lastFile)) {
            lastFile = dbFile;
            pixelData = null;
            OpenFile fi = null;
            try {
                System.currentTimeMillis();
                // If openFile returns null, pixelData stays null and the first readPixel throws,
                // which lookup catches and turns into null.
                fi = FileDB.openFile(dbFile, null, m.getFlags(net));
                if(fi != null){
                    pixelData = fi.readAll();
                }

            } catch(Exception ex){
                throw ex;
            } finally {
                if(fi != null){ fi.close(); }
            }
        }

        // The fractional parts weight the neighbours: fx 10.25 gives xi 10, dxx 0.25 toward the
        // right cell and dx 0.75 toward the left.
        float dxx = fx-xi;
        float dx  = 1-dxx;
        float dyy = fy-yi;
        float dy  = 1-dyy;

        int xd = m.getConfig().scaleX;
        int lu = readPixel(xi, yi, xd);
        // A neighbour whose cell lies in another file is not read and takes the value of lu
        // instead.
        int ru = lu;
        String key = mp.getScaledUrl(m.getLocalizedName(true), xi+1, yi, true);
        if(dbFile.equals(key)){ ru = readPixel(xi+1, yi, xd); }
        int lo = lu;
        key = mp.getScaledUrl(m.getLocalizedName(true), xi, yi+1, true);
        if(dbFile.equals(key)){ lo = readPixel(xi, yi+1, xd); }
        int ro = lu;
        key = mp.getScaledUrl(m.getLocalizedName(true), xi+1, yi+1, true);
        if(dbFile.equals(key)){ ro = readPixel(xi+1, yi+1, xd); }

        // Bilinear blend: with lu 100, ru 200, lo 100, ro 200, dxx 0.25 and dyy 0.5, each row
        // gives 100*0.75 + 200*0.25 = 125, so elcur is 125. The int cast truncates toward zero.
        float elcur = (lu*dx+ru*dxx)*dy + (lo*dx+ro*dxx)*dyy;
        int[] minmax = minMax(new int[] {lu, ru, lo, ro});
        // Spread of the four heights, 100 for the values above; applyElevation compares it with
        // 40.
        int diff = minmax[1]-minmax[0];
        return new int[] {(int)elcur, diff};
    }

    private int readPixel(int xid, int yid, int scale){
        // Rows hold scale+1 two-byte values: with scale 100, cell (205, 310) maps to (5 +
        // 10*101)*2 = 2030.
        int idx = (xid%scale + (yid%scale)*(scale+1))*2;

        // The high byte keeps its sign and the low byte is masked, giving a signed big-endian
        // 16-bit value: 0x01 0x2C gives 300, 0xFF 0x38 gives -200.
        int h = (pixelData[idx]<<8);
        int l = (pixelData[idx+1] & 0xff);
        return (h | l);
    }

    public void onTileLoaded(ElevationTile t) {
        Logger.writeLine("notifyTile: " + t);
    }

    @Override
    public void run() {
        // The first pass opens files with getFlags(false) and stops at the first tile without
        // height data. The second pass uses getFlags(true) on the tiles still queued.
        loadTiles(true);
        loadTiles(false);
    }
    private void loadTiles(boolean cacheOnly){
        ObjectList in;
        synchronized (this) {
            in = (ObjectList)queue.clone();
        }

        MapDescriptor2 md = mapLayer;
        int s = in.getSize();
        for (int i = 0; i < s; i++) {
            // setCancelled has already emptied the queue, so the following pass of run finds only
            // tiles added since.
            if(cancelled){
                cancelled = false;
                return;
            }

            ElevationTile et = (ElevationTile)in.get(i);
            byte[] heightData = null;
            byte[] locData = null;

            try {
                OpenFile fo = FileDB.openFile(et.key +".npg", null, md.getFlags(!cacheOnly));
                if(fo != null){
                    try {
                        heightData = fo.readAll();
                    } finally {
                        fo.close();
                    }
                }

                fo = FileDB.openFile(et.key +".loc", null, md.getFlags(!cacheOnly));
                if(fo != null){
                    try {
                        locData = fo.readAll();
                    } finally {
                        fo.close();
                    }
                }
            } catch (Exception e) {
                // An interrupt drops every queued tile without reporting it and ends this pass.
                if (e instanceof InterruptedException) {
                    queue.clear();
                    return;
                }
                Logger.logException("ELEVATIONMAP processItemsInQueue Laden fehlgeschlagen", e);
                e.printStackTrace();
            }

            et.heightData = heightData;
            et.slopeData = locData;

            // In the first pass, a tile without height data ends the pass and stays queued for the
            // second.
            if(heightData == null && cacheOnly){
                return;
            }

            // In the second pass, a tile whose height file could not be read is still removed and
            // reported, marked by the ERROR prefix on its key.
            if(et.heightData == null){
                et.key = "ERROR " + et.key;
            }

            if(et != null){
                synchronized (this) {
                    queue.remove(et);
                }
                pendingCount--;
                onTileLoaded(et);
            }
        }
    }


    public String getTileKey(int x, int y)
    {
        String key = mapDatabase.getScaledUrl(tileKey, x, y, false);
        ElevationTile et = new ElevationTile(x, y, key);

        // A tile that queue.contains already finds is not added again, so pendingCount is not
        // raised twice for it; the task is scheduled on every call either way.
        synchronized (this) {
            if(!queue.contains(et)){
                pendingCount++;
                queue.add(et);
            }
        }

        TaskExecutor.execute(this, 18, 0, false);
        // The key is returned at once, and the tile's data arrive later through loadTiles.
        return key;
    }

    public synchronized void cancel(){
        // Stops tile loading without setting HttpConnection.cancelled.
        setCancelled(false);
    }

    public synchronized void setCancelled(boolean netAbort) {
        // Clears the queue under the same lock that guards additions; netAbort also sets the
        // global HttpConnection.cancelled flag.
        queue.clear();
        cancelled = true;
        if(netAbort){
            HttpConnection.cancelled = true;
        }
    }
}
