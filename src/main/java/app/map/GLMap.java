/*
 * Hosts a native 3D map renderer in an OpenGL view and relays calls between it and subclass code.
 * When the surface is created, the Java callback names go to nativeInitGL, the base map and atlas
 * are set up from the controller's pages, and only then is surfaceReady set. onSurfaceChanged
 * resizes only in that state. Each frame, onDrawFrame uploads at most one pending tile texture and
 * draws with the current angles. Clearing rendering makes the next frame call destroyRender, after
 * which frames draw nothing. The native side calls back through the call* methods into the
 * abstract hooks.
 */
package app.map;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.midlet.MIDlet;

import onyx.render.gl.GLTextures;
import onyx.ui.view.NumberValue;
import fendelor.ui.AppController;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;

public abstract class GLMap extends GLSurfaceView implements GLSurfaceView.Renderer, NumberValue {

    /**
     * Set by destroyRender. While it is true, onDrawFrame returns at once and isTrue reports true.
     */
    public boolean destroyed = false;
    /**
     * True only after onSurfaceCreated has finished setMap without an exception. It gates
     * onSurfaceChanged and tells a later onSurfaceCreated to tear down the previous native state
     * first.
     */
    public boolean surfaceReady = false;
    /**
     * Rotation values passed to every nativeDrawIteration call; setAngles fills them.
     */
    public double angleX = 0D;
    public double angleY = 0D;
    public double angleZ = 0;
    public int tilt = 0;

    /**
     * Index into the catalog's scales, chosen by setMap. Tile z values are sent to the native draw
     * relative to it.
     */
    public int zoomLevel = 0;

    public int detailLevel = 1;
    /**
     * Written by resumeRender on the calling thread and consumed on the GL thread in onDrawFrame,
     * hence volatile.
     */
    private volatile boolean resumePending = false;
    private MapController mapSource;
    private int[] viewport = new int[1];
    /**
     * Last catalog given to setMap. It is reset to null on surface recreation so the next setMap
     * is not skipped.
     */
    private MapCatalog currentMap = null;

    int frameCount = 0;

    /**
     * Starts in continuous render mode, so onDrawFrame runs repeatedly once the surface exists;
     * this object is its own renderer.
     */
    public GLMap(MapController mapController, int level) {
        super(MIDlet.ges8());

        surfaceReady = false;

        this.detailLevel = level;
        this.mapSource = mapController;
        setRenderer(this);
        setFocusableInTouchMode(true);
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

    }

    @Override
    public int asInt() {
        return 0;
    }

    @Override
    public String toString() {
        return "GLMap";
    }


    /**
     * Values are scaled down by five and the first two are negated: (10, 5, 20) becomes (-2, -1,
     * 4).
     */
    public void setAngles(float x, float y, float z) {
        angleX = -x / 5;
        angleY = -y / 5;
        angleZ = z / 5;
    }

    public void ilgi(String fileName) {
    }

    /**
     * Returns early when the same product, compared ignoring case, is already shown at the same
     * level. Otherwise it picks a scale, reads the cache and height settings, and hands the chosen
     * scale's bounds to nativeInitAtlas.
     */
    public void setMap(MapCatalog catalog, int level) {
        if (currentMap != null && currentMap.productId.equalsIgnoreCase(catalog.productId) && level == detailLevel) {
            return;
        }
        currentMap = catalog;
        detailLevel = level;
        String name = catalog.getDescription();
        // od is 0 for the two named catalogs and 1 for any other. It is passed to the native side
        // and also lowers zoomLevel by one.
        int od = 1;
        if (name.equalsIgnoreCase("OpenCycleMap")) {
            od = 0;
        } else if (name.equalsIgnoreCase("OpenStreetMap")) {
            od = 0;
        }
        if (catalog != null) {
            int[] zoomLev = catalog.getMapScales();
            MapDescriptor2 desc;
            fendelor.coord.Point area;
            fendelor.coord.Point area2;
            // Picks the first scale whose map width divided by its longitude span is at most
            // 5841.649; for example, width 4096 over a span of 1.0 qualifies. If no scale
            // qualifies, zoomLevel keeps its previous value.
            for (int i = 0; i < zoomLev.length; i++) {
                desc = catalog.getMapDescriptor(i);
                area = desc.sections[0].points[0];
                area2 = desc.sections[0].points[2];
                double tempLevel = area.coord.getLongitude();
                float delta = (float) (area2.coord.getLongitude() - tempLevel);
                if (desc.mapWidth / delta <= 5841.649F) {
                    zoomLevel = i;
                    break;
                }
            }
            // Each adjustment lowers the index by one, and the result is clamped at 0. A found
            // index of 3 with level 2 and od 1 gives 1; a found index of 0 gives 0.
            if (level > 1) {
                zoomLevel--;
            }
            if (od > 0) {
                zoomLevel--;
            }
            if (zoomLevel < 0) {
                zoomLevel = 0;
            }

            desc = catalog.getMapDescriptor(zoomLevel);
            // Corner 0 supplies the south-west bounds and corner 2 the north-east bounds.
            area = desc.sections[0].points[0];
            area2 = desc.sections[0].points[2];
            double latSouth = area.coord.getLatitude();
            double longWest = area.coord.getLongitude();
            double latNorth = area2.coord.getLatitude();
            double longEast = area2.coord.getLongitude();

            // If the setting cannot be read, caching stays off.
            boolean cache = false;
            try {
                cache = PropertyManager.getInstance().getBoolean("prop_3d_usecache");
            } catch (Exception e) {
            }
            String cachePath = "";
            // The cache folder sits beside the catalog URL's last path segment, so a/b/map.xml
            // gives a/b/cache. Any failure here, including a URL without a slash, turns caching
            // off.
            try {
                String path = catalog.getUrl(false);
                cachePath = path.substring(0, path.lastIndexOf("/")) + "/cache";
                javax.microedition.io.nqy2.rm f = new javax.microedition.io.nqy2.rm(cachePath, true);
                f.ot3q();
            } catch (Exception e) {
                cache = false;
            }
            // The height setting is a percentage with default 100, so the native side receives 1.0
            // unless it is configured.
            float h = 100;
            try {
                h = PropertyManager.getInstance().getInt("prop_3d_heightfactor");
            } catch (Exception e) {
            }
            nativeInitAtlas("", desc.mapWidth, desc.mapHeight,
                    desc.getConfig().tiledColumns, desc.getConfig().tiledRows,
                    (double) h / 100, latSouth, longWest, latNorth,
                    longEast, level, od, cache, cachePath);
            // Frame rates are reapplied for the new atlas, and drawing in onDrawFrame is
            // re-enabled.
            applyFrameRates();
            rendering = true;
        }
    }

    /**
     * Defaults of 20 and 10 apply when the settings cannot be read. If only the second read fails,
     * the first value read is kept alongside the default 10.
     */
    private void applyFrameRates() {
        int fps = 20;
        int fpsAct = 10;
        try {
            fps = PropertyManager.getInstance().getInt("prop_3d_fps_normal");
            fpsAct = PropertyManager.getInstance().getInt("prop_3d_fps_navigation");
        } catch (Exception e) {
        }
        nativeSetFrameRates(fps, fpsAct);
    }

    /**
     * @see android.opengl.GLSurfaceView.Renderer#onSurfaceCreated(GL10, EGLConfig)
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A repeated surface creation first tears down the previous native state. It then clears
        // currentMap so the setMap call below is not skipped.
        if (surfaceReady) {
            destroyRender();
            destroyed = false;
            currentMap = null;
            setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        }
        // pages[0] must be a MapDescriptor2 for the base map and pages[1] a MapCatalog; other
        // types throw ClassCastException.
        MapDescriptor[] pages = mapSource.getPages();
        MapDescriptor2 page = (MapDescriptor2) pages[0];

        // Names of the Java callbacks handed to the native renderer
        String[] methods = new String[0x0a];
        // Each slot holds a callback name looked up by reflection. If one lookup throws, that slot
        // and all later ones stay null.
        try {
            methods[0x00] = GLMap.class.getMethod("ilgi", new Class[]{String.class}).getName();
            methods[0x01] = GLMap.class.getMethod("callRequestTile", new Class[]{Integer.TYPE, Integer.TYPE, Long.TYPE}).getName();
            methods[0x02] = GLMap.class.getMethod("loadIconBytes", new Class[]{String.class}).getName();
            methods[0x03] = GLMap.class.getMethod("callSetAltitudeTxt", new Class[]{Integer.TYPE}).getName();
            methods[0x04] = GLMap.class.getMethod("callHL", new Class[]{Integer.TYPE, Float.TYPE, Float.TYPE}).getName();
            methods[0x05] = GLMap.class.getMethod("callToCoordinate", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}).getName();
            methods[0x06] = GLMap.class.getMethod("callRequestTexTile", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}).getName();
            methods[0x07] = GLMap.class.getMethod("callToPixel", new Class[]{Float.TYPE, Float.TYPE, Integer.TYPE}).getName();
            methods[0x08] = GLMap.class.getMethod("callBreakTexTile", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}).getName();
            methods[0x09] = GLMap.class.getMethod("callBreakTexTileAll", new Class[]{}).getName();
        } catch (SecurityException e) {
        } catch (NoSuchMethodException e) {
        }
        // Native setup runs in this order: GL, then 3D, then the base map from corners 0 and 2 of
        // its first section, then the atlas through setMap.
        nativeInitGL(mapSource.getWidth(), mapSource.getHeight(), mapSource.getDepth(), methods);
        nativeInit3D();
        fendelor.coord.Point area = page.sections[0].points[0];
        fendelor.coord.Point area2 = page.sections[0].points[2];
        nativeInitMap(page.getConfig().name, page.mapWidth,
                page.mapHeight, page.getConfig().tiledColumns, page
                        .getConfig().tiledRows, page.getConfig().zoom,
                area.coord.getLatitude(), area.coord.getLongitude(),
                area2.coord.getLatitude(), area2.coord.getLongitude());
        MapCatalog catalog = (MapCatalog) pages[1];
        // surfaceReady records whether setMap finished. On failure, onSurfaceChanged will not
        // resize.
        try {
            setMap(catalog, detailLevel);
            surfaceReady = true;
        } catch (Exception e) {
            surfaceReady = false;
        }
    }

    /**
     * @see android.opengl.GLSurfaceView.Renderer#onSurfaceChanged(GL10, int, int)
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        if (surfaceReady && rendering && !destroyed) {
            gl.glViewport(0, 0, w, h);
            nativeResize(w, h);
            renderStarted = true;
        }
    }

    /**
     * Must run on the GL thread with the context current. The tile's image is uploaded as level 0,
     * and the tile is released once it is uploaded.
     */
    public void uploadTextures(TileKey tile) {
        if (tile.image == null) {
            return;
        }
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, (Bitmap) tile.image.ges8, 0);
        tile.release();
    }

    /**
     * Uploads at most one tile per frame. The new texture name is stored in the tile's zoom field,
     * which onDrawFrame passes to the native draw. The upload holds the tile loader's monitor,
     * excluding other code that locks the same loader.
     */
    private TileKey prepareTexture(GL10 gl) {
        TileKey tile = nextTexture();
        if (tile == null) {
            return null;
        }
        if (tile.image == null || tile.image.ges8 == null) {
            return null;
        }
        tile.zoom = GLTextures.create(gl);

        synchronized (tile.loader) {
            uploadTextures(tile);
        }
        return tile;
    }

    boolean rendering = true;

    @Override
    public void onDrawFrame(GL10 gl) {
        if (destroyed) {
            return;
        }
        // Without a new tile, -1 goes in all four tile arguments. Otherwise tileZ is sent relative
        // to zoomLevel: tile z 14 at zoomLevel 12 sends 2.
        if (rendering) {
            TileKey next = prepareTexture(gl);

            if (next == null) {
                nativeDrawIteration(angleX, angleY, angleZ, tilt, -1, -1, -1, -1);
            } else {
                nativeDrawIteration(angleX, angleY, angleZ, tilt, next.zoom, next.tileX, next.tileY, next.tileZ - zoomLevel);
            }
            // The resume request from resumeRender is acted on here, so nativeOnResume runs on the
            // GL thread after that frame's draw.
            if (resumePending) {
                resumePending = false;
                nativeOnResume();
            }
        } else {
            destroyRender();

        }
    }

    public abstract String requestTileUrl(int tileX, int tileY, long j);

    private boolean renderStarted = false;

    public void hideOnUi() {
        ((MIDlet) MIDlet.ges8).runOnUiThread(new PauseMapTask(this));
    }

    /**
     * The view change runs later on the UI thread. Frame rates are reapplied at once, while the
     * native resume waits for the next onDrawFrame.
     */
    public void resumeRender() {
        ((MIDlet) MIDlet.ges8).runOnUiThread(new ShowMapTask(this));
        applyFrameRates();
        resumePending = true;
    }

    public void postShow() {
        AppController.postToDisplay(new MapShowTask(this));
    }

    /**
     * Repeat calls do nothing once the destroyed flag is set. Rendering is switched to continuous
     * with a render request before nativeOnDestroy, and afterwards the view redraws only on
     * request, while onDrawFrame returns at once.
     */
    public void destroyRender() {
        if (destroyed) {
            return;
        }
        this.rendering = false;
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        requestRender();
        nativeOnDestroy();
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        surfaceReady = false;
        destroyed = true;
    }

    /**
     * Logs the failure and returns null when the icon cannot be read.
     */
    public byte[] loadIconBytes(String name) {
        byte[] data = null;
        try {
            data = IconLoader.readBytes(name, true);
        } catch (Exception e) {
            Logger.logException("load byte icon faild", e);
        }
        return data;
    }

    public abstract void setAltitudeText(int alt);

    /** The renderer is done with an icon it loaded through loadIconBytes. */
    public abstract void releaseIcon(String iconLocalPath);

    public abstract boolean onTouchHit(int level, float height, float addInfo);

    public abstract float[] toCoordinate(int tileX, int tileY, int zoomLevel);

    public abstract int[] toPixel(float lat, float lon, int zoomLevel);

    public abstract void requestTexTile(int tileZoom, int tileX, int tileY);

    public abstract void breakTexTile(int tileZoom, int tileX, int tileY);

    public abstract void clearAllTiles();

    /**
     * Supplies the next tile to upload, or null. It is called once per drawn frame on the GL
     * thread.
     */
    public abstract TileKey nextTexture();

// Native methods:

    public native void nativeInitGL(int width, int height, int qLevel, String[] methods);

    public native void nativeInitAtlas(String name, int depth, int width, int xtiles, int ytiles, double scale, double nword, double west, double nsout, double east, int nsouth, int detailLevel, boolean offset, String native3d);

    public native void nativeInitMap(String name, int h, int w, int xtiles, int ytiles, double nzoomlevel, double north, double west, double south, double east);

    public native void nativeInit3D();

    public native void nativeDrawIteration(double angleX, double angleY, double angleZ, int tilt, int zlimited, int d, int y, int p);

    public native void nativeNotifyTileByteArray(byte[] bytes, byte[] params, String sdate);

    public native void nativeResize(int w, int h);

    public native void nativeSetFrameRates(int fps, int fpsAct);

    public native void nativeSetMode(int mode, int lastMove);

    public native void nativeSetTouch(int action, int speed, int gpsFix, int dt, float heading, float longitude, int charSpaceX);

    public native void nativeSetLocationLatLon(float lat, float lon, int direction, int valid, int speed, int height);

    public native void nativeSetTrack(float[] latLon, float[] gpsFix, String[] speed, int height, int systemId);

    public native void nativeCloseTrack();

    public native float nativeGetLocationLat();

    public native float nativeGetLocationLon();

    public native int nativeGetCameraHeight();

    public native int nativeGetShadowPercent();

    public native void nativeScale(int scale);

    public native void nativeOnDestroy();

    public native void nativeOnResume();

    public native void nativeOnPause();

    public native void nativeSetDateTimeUTC(int p, int y, int qcol, int gpsfix, int gpsrtk);

    /**
     * Reports whether the native renderer has been torn down.
     */
    @Override
    public boolean isTrue() {
        return destroyed;
    }

    /**
     * Callbacks named in onSurfaceCreated's table; each one forwards to the matching abstract
     * hook.
     */
    public void callBreakTexTileAll() {
        clearAllTiles();
    }

    public void callBreakTexTile(int tileZoom, int tileX, int tileY) {
        breakTexTile(tileZoom, tileX, tileY);
    }

    public void callSetAltitudeTxt(int alt) {
        setAltitudeText(alt);
    }

    public boolean callHL(int level, float height, float addInfo) {
        return onTouchHit(level, height, addInfo);
    }

    public String callRequestTile(int d, int bz, long y) {
        return requestTileUrl(d, bz, y);
    }

    public float[] callToCoordinate(int tileX, int tileY, int zoomLevel) {
        return toCoordinate(tileX, tileY, zoomLevel);
    }

    public int[] callToPixel(float lat, float lon, int zoomLevel) {
        return toPixel(lat, lon, zoomLevel);
    }

    public void callRequestTexTile(int tileZoom, int tileX, int tileY) {
        requestTexTile(tileZoom, tileX, tileY);
    }

}
