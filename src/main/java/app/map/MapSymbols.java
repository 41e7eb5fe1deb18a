/*
 * Keeps the map symbols as static state: images, shapes, sizes and colors that the draw helpers
 * read. setZoom registers the settings through a lazily created instance and marks the state as
 * live by creating settings. It then runs the initializer for zoom tier 0, 1 or 2, which builds
 * the images scaled by the point and pointer settings. Later setting changes arrive through write,
 * which updates a field and rebuilds the tier or the point images when they depend on it. reset
 * releases the images and clears everything, so setZoom must run again before the images or shapes
 * are used.
 */
package app.map;

import javax.microedition.widget.Graphics;
import javax.microedition.widget.Image;
import app.platform.DebugUtil;
import app.platform.PlatformType;
import fendelor.app.util.Logger;
import fendelor.util.OptionList;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.ReportWriter;
import fendelor.app.util.ResourceFilter;
import fendelor.app.util.TransformMatrix;
import fendelor.apps.commands.DeviceInfo;
import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.ui.GraphicsHelper;
import fendelor.ui.PaletteCanvas;
import fendelor.ui.PathBuilder;

/**
 * MapSymbols — shared images, sizes and colors used to draw map symbols
 * (pointer, markers, arrows, target rings) for the current zoom level.
 * Reacts to changes of the related settings.
 */
public class MapSymbols implements ReportWriter
{

    /**
     * Centers the point on (x, y) using markerRadius. On the iPhone platform a filled circle in
     * pointColor is drawn after translating to the point; elsewhere pointerImage is drawn with its
     * top-left corner at (x - r, y - r). The image path relies on setZoom having built
     * pointerImage and set markerRadius.
     */
    public static void drawPointer(Graphics g, int x, int y)
    {
        g.setColor(pointColor);
        int r = markerRadius;
        if (DebugUtil.getPlatform() == PlatformType.iPhone)
        {
            GraphicsHelper.translate(g, x, y);
            g.fillArc(-r, -r, r * 2, r * 2, 0, 360);
            GraphicsHelper.resetGraphics(g);
        } else
        {
            GraphicsHelper.setAntialias(g, true);
            g.drawImage(pointerImage, x - r, y - r, Graphics.LEFT | Graphics.TOP);
            GraphicsHelper.setAntialias(g, false);
        }
    }

    /**
     * Calls ch5e on each image that exists (for navigationShape, on its shape) before dropping all
     * references. With settings null, applyZoom does nothing until the next setZoom, and with
     * instance null that call registers the settings again on a fresh instance.
     */
    public static void reset()
    {
        settings = null;
        if (pointerImage != null)
        {
            pointerImage.ch5e();
        }
        if (ringImage != null)
        {
            ringImage.ch5e();
        }
        if (markerImage != null)
        {
            markerImage.ch5e();
        }
        if (navigationShape != null)
        {
            navigationShape.shape.ch5e();
        }
        if (dotImage != null)
        {
            dotImage.ch5e();
        }

        pointerImage = null;
        ringImage = null;
        markerImage = null;
        arrowShape = null;
        navigationShape = null;
        dotImage = null;
        trailPainter = null;
        tileCache = null;
        instance = null;
    }

    /**
     * Created on first use and cleared by reset; setZoom is the only caller shown.
     */
    private static MapSymbols instance()
    {
        if (instance == null)
        {
            instance = new MapSymbols();
        }
        return instance;
    }

    /**
     * Register the symbol settings with this instance as listener and apply
     * their current values.
     */
    private void registerSettings()
    {
        // Each key is registered with this instance as its listener and then passed to write at
        // once, so the static fields match the stored value before any change arrives. The
        // trk.pen.size default comes from DeviceInfo's apiLevel; the other defaults are fixed
        // strings.
        PropertyManager.getInstance().registerProperty("trk.pen.size", DeviceInfo.getInstance().apiLevel, new ResourceFilter(
                256, 3,
                2, Messages.penSizeTitle, Messages.penSizeHelp,
                new OptionList(Messages.penSizeOptions), this
        ));
        // This picks from the penSize* values the current tier has set; on the first setZoom those
        // are still the field defaults.
        write("trk.pen.size");

        PropertyManager.getInstance().registerProperty("pointer.size", "2", new ResourceFilter(
                258, 3,
                2, Messages.pointerSizeTitle, Messages.pointerSizeHelp,
                new OptionList(Messages.sizeOptions), this
        ));
        // write calls applyZoom here. On the first setZoom it returns at once because settings is
        // still null; on later calls it rebuilds the previous tier before the new zoom is applied.
        write("pointer.size");

        PropertyManager.getInstance().registerProperty("point.size", "0", new ResourceFilter(
                258, 3,
                2, Messages.pointSizeTitle, Messages.pointSizeHelp,
                new OptionList(Messages.sizeOptions), this
        ));
        // On the first setZoom baseSize is still 0, so getPointSize gives 0 and loadImages skips;
        // the point images are then built by the tier initializer.
        write("point.size");

        PropertyManager.getInstance().registerProperty("trk.color", "0", new ResourceFilter(
                258, 5,
                2, Messages.trackColorTitle, Messages.trackColorHelp,
                ResourceFilter.NO_POLICY, this
        ));
        write("trk.color");

        PropertyManager.getInstance().registerProperty("spur.color", "3", new ResourceFilter(
                258, 5,
                2, Messages.spurColorTitle, Messages.spurColorHelp,
                ResourceFilter.NO_POLICY, this
        ));
        write("spur.color");

        PropertyManager.getInstance().registerProperty("pointer.color", "5", new ResourceFilter(
                256, 5,
                2, Messages.pointerColorTitle, Messages.pointerColorHelp,
                ResourceFilter.NO_POLICY, this
        ));
        write("pointer.color");

        PropertyManager.getInstance().registerProperty("point.color", "12", new ResourceFilter(
                256, 5,
                2, Messages.pointColorTitle, Messages.pointColorHelp,
                ResourceFilter.NO_POLICY, this
        ));
        write("point.color");
    }

    /**
     * Apply a zoom level (0..2). Rebuilds scaled bitmaps and re-reads settings.
     */
    public static void setZoom(int zoom)
    {
        // Registration runs on every call, before settings exists and before zoomLevel changes.
        MapSymbols.instance().registerSettings();

        // settings is only tested for null in this class: a non-null value lets applyZoom and
        // setting changes rebuild the tier.
        if (settings == null)
        {
            settings = new TransformMatrix();
        }

        zoomLevel = zoom;
        applyZoom();
        // Derived from the tier's viewSize: 46 gives 2116, and 30 gives 900 for tier 0.
        viewSizeSq = viewSize * viewSize;
        // Repeats what loadImages did. A zoom outside 0..2 matches no case in applyZoom, so the
        // images and sizes of the previous tier remain.
        markerRadius = pointerImage.getWidth() / 2;
    }

    private static void applyZoom()
    {
        if (settings == null)
        {
            return;
        }
        switch (zoomLevel)
        {
            case 0:
                initSmall();
                break;
            case 1:
                initMedium();
                break;
            case 2:
                initLarge();
                break;
        }
    }

    /**
     * pointScale is the point.size setting plus 1, so it is 0 only before that setting is read.
     * For example, tier 1 (baseSize 24) with point.size 1 gives 24 * 2 = 48.
     */
    public static int getPointSize()
    {
        return pointScale > 0 ? baseSize * pointScale : baseSize;
    }

    // ---------------------------------------------------------------
    // Image loading helpers
    // ---------------------------------------------------------------

    private static Image buildMarker(byte[] mask, int[] palette, int w, int h)
    {
        int[] buf = new int[mask.length];
        for (int i = 0; i < buf.length; i++)
        {
            if (mask[i] != 0)
            {
                buf[i] = palette[mask[i] - 1];
            }
        }
        return Image.createRGBImage(buf, w, h, true);
    }

    /**
     * Needle geometry scales with size: for size 64, center is 8 and thickness 2, so the first
     * drawArc gets (8, 56, 32, 8, 2) and the second (32, 8, 56, 56, 2). The color is the first
     * entry of AppController.colorPalette.
     */
    private static Image createNeedleImage(int size)
    {
        int color = AppController.colorPalette[0];
        int center = size / 8;
        int thickness = size / 32;
        PaletteCanvas canvas = new PaletteCanvas(size, size);
        Graphics cg = canvas.getGraphics();
        GraphicsHelper.setAntialias(cg, true);
        canvas.clear();
        canvas.applyColor(color);
        drawArc(cg, center, size - center, size / 2, center, thickness);
        drawArc(cg, size / 2, center, size - center, size - center, thickness);
        GraphicsHelper.setAntialias(cg, true);
        return canvas.toImage();
    }

    /**
     * The outline arc and the outer fill both cover (0, 0) to size - 1; the inner fill is inset by
     * one pixel with size - 3 extent, e.g. 21 for size 24.
     */
    static Image createDotImage(int size, int outlineCol, int fillCol)
    {
        PaletteCanvas canvas = new PaletteCanvas(size, size);
        GraphicsHelper.setAntialias(canvas.getGraphics(), true);
        canvas.clear();
        canvas.applyColor(outlineCol);
        canvas.drawRegion(0, 0, size - 1, size - 1, 0, 360);
        // setColor gets only the low 24 bits of fillCol. When outline and fill are equal, both
        // fills use that value; otherwise the inner fill is redone with the full fillCol through
        // applyColor.
        if (outlineCol == fillCol)
        {
            canvas.setColor(0xffffff & fillCol);
            canvas.fillRegion(0, 0, size - 1, size - 1, 0, 360);
            canvas.fillRegion(1, 1, size - 3, size - 3, 0, 360);
        } else
        {
            canvas.setColor(0xffffff & fillCol);
            canvas.fillRegion(0, 0, size - 1, size - 1, 0, 360);
            canvas.applyColor(fillCol);
            canvas.fillRegion(1, 1, size - 3, size - 3, 0, 360);
        }
        GraphicsHelper.setAntialias(canvas.getGraphics(), false);
        return canvas.toImage();
    }

    private static void loadImages(int size)
    {
        // A size of 0 or less keeps the current ring and pointer images and markerRadius.
        if (size > 0)
        {
            // The ring takes its outline from the first palette color and its fill from
            // outlineColor. The pointer uses pointColor for both, so it goes through the
            // equal-colors path of createDotImage.
            ringImage = createDotImage(size, AppController.colorPalette[0], outlineColor);
            pointerImage = createDotImage(size, pointColor, pointColor);
            // Half the image width, e.g. 12 for a 24-pixel pointer; drawPointer centers on it.
            markerRadius = pointerImage.getWidth() / 2;
        }
    }

    // ---------------------------------------------------------------
    // Zoom tier initializers
    // ---------------------------------------------------------------

    private static void initSmall()
    {
        // baseSize must be set before loadImages, since getPointSize multiplies it by pointScale.
        baseSize = 16;
        loadImages(getPointSize());
        markerImage = buildMarker(markerMaskSmall, new int[]{0xFFfd7b1c, 0xFFffffff}, 11, 6);
        // Triangle corners as x, y pairs, scaled by pointerScale and truncated by the int cast,
        // e.g. 26 * 1.5 = 39.
        arrowShape = new ArrowOverlay(new int[]{
                (int) (30 * pointerScale), (int) (0 * pointerScale),
                (int) (-12 * pointerScale), (int) (26 * pointerScale),
                (int) (-12 * pointerScale), (int) (-26 * pointerScale)});
        dotImage = createNeedleImage(32);
        try
        {
            // Only styles 0 and 1 get a navigation shape and any other value clears it; an
            // exception while reading the setting leaves the previous shape in place.
            int navStyle = PropertyManager.getInstance().getInt("trk.navigation");
            if (navStyle == 0 || navStyle == 1)
            {
                navigationShape = new RotatedShape(new int[]{
                        (int) (12 * pointerScale), (int) (0 * pointerScale),
                        (int) (-3 * pointerScale), 0,
                        (int) (-7 * pointerScale), (int) (10 * pointerScale),
                        (int) (-7 * pointerScale), (int) (-10 * pointerScale), 0, 0},
                        (int) (15 * pointerScale));
            } else
            {
                navigationShape = null;
            }
        } catch (Exception ignored)
        {
        }
        // Unlike tiers 1 and 2, this tier leaves penSizeTiny..penSizeLarge and penSize as they
        // were, so after tier 1 or 2 the larger pen sizes stay in effect.
        arrowHeight = 3;
        arrowWidth = 7;
        trailPainter = new ArrowPainter();
        tileCache = new RotatableMapLayer(144, 25);
        innerRadius = 10;
        outerRadius = 12;
        viewSize = 30;
        // pointMode takes the mode constant matching the tier: modeSingle here, modeDouble and
        // modeTriple in the larger tiers.
        pointMode = modeSingle;
    }

    private static void initMedium()
    {
        // Same order as tier 0, with baseSize 24, the 13 x 7 mask and a 64-pixel needle.
        baseSize = 24;
        loadImages(getPointSize());
        markerImage = buildMarker(markerMaskLarge, new int[]{0xFFfd7b1c, 0xFFffffff}, 13, 7);
        arrowShape = new ArrowOverlay(new int[]{
                (int) (36 * pointerScale), 0,
                (int) (-12 * pointerScale), (int) (33 * pointerScale),
                (int) (-12 * pointerScale), (int) (-33 * pointerScale)});
        dotImage = createNeedleImage(64);
        try
        {
            int navStyle = PropertyManager.getInstance().getInt("trk.navigation");
            if (navStyle == 0 || navStyle == 1)
            {
                navigationShape = new RotatedShape(new int[]{
                        (int) (16 * pointerScale), 0,
                        (int) (-5 * pointerScale), 0,
                        (int) (-10 * pointerScale), (int) (15 * pointerScale),
                        (int) (-10 * pointerScale), (int) (-15 * pointerScale), 0, 0},
                        (int) (22 * pointerScale));
            } else
            {
                navigationShape = null;
            }
        } catch (Exception ignored)
        {
        }
        arrowHeight = 5;
        arrowWidth = 11;
        trailPainter = new ArrowPainter();
        tileCache = new RotatableMapLayer(144, 25);
        innerRadius = 14;
        outerRadius = 16;
        // The pen sizes must be set before write re-reads trk.pen.size, which copies one of them
        // into penSize.
        penSizeTiny = 5;
        penSizeSmall = 7;
        penSizeMedium = 13;
        penSizeLarge = 20;
        MapSymbols.instance().write("trk.pen.size");
        viewSize = 46;
        pointMode = modeDouble;
    }

    private static void initLarge()
    {
        // Example with pointerScale 2: the arrow tip lands at x = 108, and the navigation shape
        // gets 66 as its last argument.
        baseSize = 32;
        loadImages(getPointSize());
        markerImage = buildMarker(markerMaskLarge, new int[]{0xFFfd7b1c, 0xFFffffff}, 13, 7);
        arrowShape = new ArrowOverlay(new int[]{
                (int) (54 * pointerScale), 0,
                (int) (-18 * pointerScale), (int) (50 * pointerScale),
                (int) (-18 * pointerScale), (int) (-50 * pointerScale)});
        dotImage = createNeedleImage(128);
        try
        {
            int navStyle = PropertyManager.getInstance().getInt("trk.navigation");
            if (navStyle == 0 || navStyle == 1)
            {
                navigationShape = new RotatedShape(new int[]{
                        (int) (24 * pointerScale), 0,
                        (int) (-8 * pointerScale), 0,
                        (int) (-15 * pointerScale), (int) (22 * pointerScale),
                        (int) (-15 * pointerScale), (int) (-22 * pointerScale), 0, 0},
                        (int) (33 * pointerScale));
            } else
            {
                navigationShape = null;
            }
        } catch (Exception ignored)
        {
        }
        arrowHeight = 7;
        arrowWidth = 15;
        trailPainter = new ArrowPainter();
        tileCache = new RotatableMapLayer(144, 25);
        penSizeTiny = 5;
        penSizeSmall = 9;
        penSizeMedium = 14;
        penSizeLarge = 22;
        MapSymbols.instance().write("trk.pen.size");
        innerRadius = 18;
        outerRadius = 21;
        viewSize = 46;
        pointMode = modeTriple;
    }

    /**
     * Single-entry arrays: write replaces element 0, so the array reference itself never changes.
     */
    public static int[] spurColors =
            {
                    0xa0f020f0
            };

    public static int pointerColor = 0xffa040;
    public static int shadowColor = 0xc8ffa040;
    public static float pointerScale = 1;
    public static int penSize = 3;
    public static int penSizeTiny = 3;
    public static int penSizeSmall = 5;
    public static int penSizeMedium = 7;
    public static int penSizeLarge = 10;
    public static int modeSingle = 1;
    public static int modeDouble = 2;
    public static int modeTriple = 3;
    public static int pointMode = modeSingle;
    public static int viewSize = 0;
    /**
     * Square of viewSize, set by setZoom.
     */
    public static int viewSizeSq = 0;
    public static int[] trackColor =
            {
                    0xa0f020f0
            };
    /**
     * Both start as layoutSeedA with alpha 0xa0; a point.color change later replaces pointColor.
     */
    public static int outlineColor = 0xa0000000 | AppController.layoutSeedA;
    public static int pointColor = 0xa0000000 | AppController.layoutSeedA;
    public static Image pointerImage;
    public static Image ringImage;
    public static Image markerImage;
    public static Image dotImage;
    public static ArrowOverlay arrowShape;
    public static RotatedShape navigationShape;
    public static ArrowPainter trailPainter;
    public static RotatableMapLayer tileCache;
    public static int arrowHeight = 3;
    private static int arrowWidth = 11;
    /**
     * Radius used by drawPointer; it stays 1 until setZoom or loadImages sets it to half the
     * pointer width.
     */
    public static int markerRadius = 1;
    private static int innerRadius = 10;
    private static int outerRadius = 12;
    public static int zoomLevel = 0;
    private static MapSymbols instance;
    private static int baseSize;
    private static int pointScale;
    /**
     * Non-null from the first setZoom until reset; applyZoom returns early while it is null.
     */
    static TransformMatrix settings;

    // Marker masks map: 0.transparent, 1..2.palette index
    public static final byte[] markerMaskSmall = {
            0, 0, 0, 0, 2, 2, 2, 0, 0, 0, 0,
            0, 0, 0, 2, 2, 1, 2, 2, 0, 0, 0,
            0, 0, 2, 2, 1, 1, 1, 2, 2, 0, 0,
            0, 2, 2, 1, 1, 1, 1, 1, 2, 2, 0,
            2, 2, 1, 1, 1, 1, 1, 1, 1, 2, 2,
            2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2,
    };

    /**
     * Only values 0 and 1 occur in this mask, so only the first palette color shows.
     */
    public static final byte[] markerMaskLarge = {
            0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 1, 1, 1, 1, 1, 0, 0, 0, 0,
            0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0,
            0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0,
            0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0,
            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
    };

    /**
     * Forwards to GraphicsHelper.drawArc with the last argument unchanged; createNeedleImage
     * passes its thickness there.
     */
    public static void drawArc(Graphics g, int x, int y, int w, int h, int angle)
    {
        GraphicsHelper.drawArc(g, x, y, w, h, angle);
    }

    /**
     * Draw a line of the given pen width; the pen is set back afterwards.
     */
    public static void drawLine(Graphics g, int x1, int y1, int x2, int y2, int width)
    {
        // setPenSize returns the previous size, which is restored after the line.
        int oldSize = GraphicsHelper.setPenSize(g, width);
        g.drawLine(x1, y1, x2, y2);
        GraphicsHelper.setPenSize(g, oldSize);
    }

    /**
     * Draw the concentric targeting rings around the given point.
     */
    public static void drawTarget(Graphics g, int x, int y)
    {
        // Circle boxes are twice the tier's radii wide, e.g. 20 and 24 pixels in tier 0.
        g.drawArc(x - innerRadius, y - innerRadius, innerRadius * 2, innerRadius * 2, 0, 360);
        g.drawArc(x - outerRadius, y - outerRadius, outerRadius * 2, outerRadius * 2, 0, 360);
    }

    /**
     * Draw a small cross marker. `ext` is the arm length, `arm` the bar
     * thickness and `kind` selects the arm that is highlighted (1 up,
     * 2 left, 5 right, 6 down).
     */
    private static void drawCross(Graphics g, int x, int y, int ext, int arm, int kind)
    {
        // outline (4 arms)
        g.setColor(outlineColor);
        // Example: ext 11 and arm 5 give headHalf 2 and a 23-pixel bar each way. For kind 1 the
        // highlight starts at y - 11 with height 9, stopping just above the horizontal bar at y -
        // 2. Any other kind draws no highlight.
        int headHalf = arm / 2;
        g.fillRect(x - ext, y - headHalf, ext * 2 + 1, arm);        // horizontal
        g.fillRect(x - headHalf, y - ext, arm, ext * 2 + 1);        // vertical
        g.setColor(0xfffd7b1c);
        switch (kind)                  // highlight the selected arm
        {
            case 1:
                g.fillRect(x - headHalf, y - ext, arm, ext - headHalf);
                break;
            case 2:
                g.fillRect(x - ext, y - headHalf, ext - headHalf, arm);
                break;
            case 5:
                g.fillRect(x + headHalf + 1, y - headHalf, ext - headHalf + 1, arm);
                break;
            case 6:
                g.fillRect(x - headHalf, y + headHalf + 1, arm, ext - headHalf + 1);
                break;
        }
    }

    public static void drawArrow(Graphics g, int x, int y, int kind, int scale)
    {
        // Integer division scales the tier size down: tier 1 with scale 2 gives ext 5 and arm 2.
        // scale must not be 0.
        drawCross(g, x, y, arrowWidth / scale, arrowHeight / scale, kind);
    }

    /**
     * Fill a closed polygon given by its vertex list with the given color
     * and render mode.
     */
    public static void drawPolygon(Graphics g, int[] pts, int nPts, int color, int style)
    {
        // pts holds x, y pairs and needs at least 2 * nPts entries; the first vertex opens the
        // path through moveToClipped.
        PathBuilder p = new PathBuilder();
        p.moveToClipped(pts[0], pts[1]);
        for (int i = 1; i < nPts; i++)
        {
            p.lineTo(pts[i * 2], pts[i * 2 + 1]);
        }
        p.close();

        p.applyStyle(1, g);
        g.setColor(color);
        // style is set as the stroke width for the fill; afterwards applyStyle(0) and a width of 1
        // are restored.
        GraphicsHelper.setStrokeWidth(g, style);
        p.fill(g);
        p.applyStyle(0, g);
        GraphicsHelper.setStrokeWidth(g, 1);
    }

    // ---------------------------------------------------------------
    // ReportWriter — setting change handling
    // ---------------------------------------------------------------
    @Override
    public void write(String propKey)
    {
        // Any exception is logged and swallowed, so a failing read leaves the previous value; keys
        // not listed here are ignored.
        try
        {
            if (propKey.equals("trk.pen.size"))
            {
                // Setting values outside 0..3 leave penSize unchanged.
                switch (PropertyManager.getInstance().getInt(propKey))
                {
                    case 0:
                        penSize = penSizeTiny;
                        break;
                    case 1:
                        penSize = penSizeSmall;
                        break;
                    case 2:
                        penSize = penSizeMedium;
                        break;
                    case 3:
                        penSize = penSizeLarge;
                        break;
                }
            } else if (propKey.equals("trk.color"))
            {
                trackColor[0] = PropertyManager.getInstance().getNamedInt(propKey);
            } else if (propKey.equals("spur.color"))
            {
                spurColors[0] = PropertyManager.getInstance().getNamedInt(propKey);
            } else if (propKey.equals("pointer.color"))
            {
                // Only the RGB part is kept; the alpha byte is cleared.
                pointerColor = 0xffffff & PropertyManager.getInstance().getNamedInt(propKey);
            } else if (propKey.equals("pointer.size"))
            {
                switch (PropertyManager.getInstance().getInt(propKey))
                {
                    case 0:
                        pointerScale = 1.0f;
                        break;
                    case 1:
                        pointerScale = 1.5f;
                        break;
                    case 2:
                        pointerScale = 2.0f;
                        break;
                }
                // Shapes and needles are scaled by pointerScale when built, so the current tier is
                // rebuilt. Nothing happens while settings is null.
                applyZoom();
            } else if (propKey.equals("point.color"))
            {
                // The mask keeps the RGB part and at most the 0xa0 alpha bits; applyZoom then
                // rebuilds the pointer image in the new color.
                pointColor = 0xa0ffffff & PropertyManager.getInstance().getNamedInt(propKey);
                applyZoom();
            } else if (propKey.equals("point.size"))
            {
                // The stored value plus 1: a value of 1 gives pointScale 2 and a 32-pixel point in
                // tier 0. Only the point images are rebuilt.
                pointScale = PropertyManager.getInstance().getInt("point.size") + 1;
                loadImages(getPointSize());
            }
        } catch (Exception e)
        {
            Logger.logException("MapSymbols.propertyChanged", e);
        }
    }
}
