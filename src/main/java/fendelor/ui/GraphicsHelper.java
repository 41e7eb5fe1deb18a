/*
 * Static drawing helpers over a Graphics object's Android Canvas (graphics.ges8) and Paint
 * (graphics.ilgi): paint settings, lines drawn with a temporary width, anchored and rotated text,
 * canvas save and restore pairs, and an optional tilt of the whole canvas. The tilt rests on
 * shared static state that setScale fills in, after which each beginRotate needs a matching
 * endRotate. Many methods only forward to another under a different name.
 */
package fendelor.ui;

import android.graphics.Camera;
import android.graphics.Matrix;

import javax.microedition.midlet.MIDlet;

public class GraphicsHelper {
    private static int centerX;
    private static int centerY;
    /**
     * -1 is the off marker that beginRotate and endRotate both test, which keeps their canvas save
     * and restore in step.
     */
    private static int translateY;
    private static float scale;
    /**
     * One Camera for all calls; beginRotate saves and restores its state around each use.
     */
    private static Camera camera;

    static {
        GraphicsHelper.translateY = -1;
        GraphicsHelper.scale = -1f;
        GraphicsHelper.camera = new Camera();
    }

    public GraphicsHelper() {
        super();
    }

    /**
     * Quietly skipped until AppController has an instance with a backLight.
     */
    public static void drawBackLight(javax.microedition.widget.Graphics graphics, int value) {
        if(AppController.instance != null) {
            if(AppController.instance.backLight != null) {
                AppController.instance.backLight.applyTo(graphics, value);
            }
        }
    }

    public static boolean isSupported() {
        return true;
    }

    public static void drawString(javax.microedition.widget.Graphics graphics, String text, int x, int y, int anchor, int flags) {
        drawText(graphics, text, x, y, anchor, flags);
    }

    public static void drawString(javax.microedition.widget.Graphics graphics, String text, int x, int y, int anchor, int flags, int extra) {
        drawRotatedString(graphics, text, x, y, anchor, flags, extra);
    }

    public static void translate(javax.microedition.widget.Graphics graphics, int x, int y) {
        graphics.translate(x, y);
    }

    public static void reset(javax.microedition.widget.Graphics graphics) {
        graphics.xcl5();
    }

    /**
     * graphics.ilgi is the Paint used by later drawing, so these switches stay on for everything
     * drawn with it afterwards.
     */
    public static void setFilter(javax.microedition.widget.Graphics graphics, boolean enabled) {
        graphics.ilgi.setFilterBitmap(enabled);
    }

    public static void setAntiAlias(javax.microedition.widget.Graphics graphics, boolean enabled) {
        graphics.ilgi.setAntiAlias(enabled);
    }

    public static int toScreenPixels(javax.microedition.widget.Graphics graphics, int value) {
        return MIDlet.dpToPx(value);
    }

    public static void drawEllipse(javax.microedition.widget.Graphics graphics, int x, int y, int width, int height) {
        graphics.ilgi(x, y, width, height);
    }

    public static void drawEllipse(javax.microedition.widget.Graphics graphics, int x, int y, int width, int height, int extra) {
        drawLine(graphics, x, y, width, height, extra);
    }

    // Tilts the canvas around the screen center; active only after setScale has been called
    public static void beginRotate(javax.microedition.widget.Graphics graphics) {
        if(GraphicsHelper.translateY != -1) {
            // Canvas.getMatrix gives a copy, which camera.getMatrix then overwrites; only the
            // object is reused.
            Matrix matrix = graphics.ges8.getMatrix();
            // Saved here and restored in endRotate, so every beginRotate made while the tilt is on
            // must be matched by one endRotate.
            graphics.ges8.save();
            GraphicsHelper.camera.save();
            GraphicsHelper.camera.rotateZ(0f);
            GraphicsHelper.camera.rotateY(0f);
            GraphicsHelper.camera.rotateX(30f);
            GraphicsHelper.camera.translate(0f, 0f, -1f);
            GraphicsHelper.camera.getMatrix(matrix);
            GraphicsHelper.camera.restore();
            // Pivots the tilt on the screen centre: the centre is moved to the origin, tilted,
            // scaled by scale, then put at centerX across and translateY down. For example a 480
            // by 800 screen has centerY 400 and translateY 235, so the tilted centre sits 235
            // pixels from the top.
            matrix.preTranslate(((float)(-GraphicsHelper.centerX)), ((float)(-GraphicsHelper.centerY)));
            matrix.postScale(GraphicsHelper.scale, GraphicsHelper.scale);
            matrix.postTranslate(((float)GraphicsHelper.centerX), ((float)GraphicsHelper.translateY));
            graphics.ges8.concat(matrix);
        }
    }

    public static void endRotate(javax.microedition.widget.Graphics graphics) {
        if(GraphicsHelper.translateY != -1) {
            graphics.ges8.restore();
        }
    }

    public static void releaseCamera() {
        MIDlet.bibe();
    }

    /**
     * Stores the pivot and the drop of the tilted centre, and sets scale to 1.3: translateY is
     * centerY / 1.7 when height is over 400 and centerY / 1.2 otherwise, truncated. For example
     * height 320 gives centerY 160 and translateY 133.
     */
    public static void setScale(int width, int height, int extra) {
        GraphicsHelper.centerX = width / 2;
        GraphicsHelper.centerY = height / 2;
        GraphicsHelper.scale = 1.3f;
        if(height > 400) {
            GraphicsHelper.translateY = ((int)(((float)GraphicsHelper.centerY) / 1.7f));
        }
        else {
            GraphicsHelper.translateY = ((int)(((float)GraphicsHelper.centerY) / 1.2f));
        }
    }

    public static void drawNothing(javax.microedition.widget.Graphics graphics) {
    }

    public static void setAntialias(javax.microedition.widget.Graphics graphics, boolean enabled) {
        setAntiAlias(graphics, enabled);
    }

    public static void setSmooth(javax.microedition.widget.Graphics graphics, boolean enabled) {
        setAntiAlias(graphics, enabled);
    }

    /**
     * Sets the colour with its alpha byte, which the rgb setColor of the graphics drops.
     */
    public static void setArgbColor(javax.microedition.widget.Graphics graphics, int argb) {
        // The int goes to the Paint untouched, so a value whose top byte is zero, like 0x00FF0000,
        // draws nothing visible.
        graphics.ilgi.setColor(argb);
    }

    public static void fillBackground(javax.microedition.widget.Graphics graphics, int argb) {
        setArgbColor(graphics, argb);
    }

    /**
     * Sets the line width and returns the one set before.
     */
    public static int setPenSize(javax.microedition.widget.Graphics graphics, int width) {
        // getStrokeWidth is a float cut to int here, so a width of 1.5 is reported, and later
        // restored, as 1.
        int old = (int) graphics.ilgi.getStrokeWidth();
        graphics.ilgi.setStrokeWidth(width);
        return old;
    }

    public static void setStroke(javax.microedition.widget.Graphics graphics, int width) {
        setPenSize(graphics, width);
    }

    public static void setStrokeWidth(javax.microedition.widget.Graphics graphics, int width) {
        setPenSize(graphics, width);
    }

    // The names other callers give the helpers above.

    public static void setColor(javax.microedition.widget.Graphics graphics, int argb) {
        setArgbColor(graphics, argb);
    }

    public static void resetGraphics(javax.microedition.widget.Graphics graphics) {
        reset(graphics);
    }

    /**
     * A line from (x1, y1) to (x2, y2) of the given width.
     */
    public static void drawArc(javax.microedition.widget.Graphics graphics, int x1, int y1, int x2, int y2, int width) {
        drawLine(graphics, x1, y1, x2, y2, width);
    }

    /**
     * The short touch feedback of the device.
     */
    public static void feedback() {
        releaseCamera();
    }

    public static void drawLine(javax.microedition.widget.Graphics graphics, int x1, int y1, int x2, int y2) {
        graphics.drawLine(x1, y1, x2, y2);
    }

    /**
     * A line of the given width; the width before is kept.
     */
    public static void drawLine(javax.microedition.widget.Graphics graphics, int x1, int y1, int x2, int y2, int width) {
        int old = setPenSize(graphics, width);
        graphics.drawLine(x1, y1, x2, y2);
        setPenSize(graphics, old);
    }

    /**
     * Text of the given size, turned by angle degrees around its top left corner.
     */
    public static void drawText(javax.microedition.widget.Graphics graphics, String text, int size, int x, int y, int angle) {
        // Anchor 20 is top plus left (16 + 4), so the text hangs below and to the right of (x, y).
        drawRotatedString(graphics, text, size, x, y, angle, 20);
    }

    /**
     * Text of the given size turned by angle degrees around its anchor point; the anchor takes
     * the LCDUI flags (1 centre, 2 middle, 4 left, 8 right, 16 top, 32 bottom).
     */
    public static void drawRotatedString(javax.microedition.widget.Graphics graphics, String text, int size, int x, int y, int angle,
            int anchor) {
        // A copy of the graphics Paint, so the text size set here does not carry into later
        // drawing.
        android.graphics.Paint paint = new android.graphics.Paint(graphics.ilgi);
        paint.setTextSize(size);
        float width = paint.measureText(text);
        // Horizontal shift from the anchor: half the measured width when centred, the whole width
        // when right-aligned, and none otherwise, left being the default.
        float dx = (anchor & 1) != 0 ? -width / 2 : (anchor & 8) != 0 ? -width : 0;
        // Baseline offset, as Canvas.drawText takes y as the baseline: half the size for middle,
        // none for bottom, and the full size for top or no vertical flag. For example size 20 with
        // anchor 2 gives dy 10.
        float dy = (anchor & 2) != 0 ? size / 2f : (anchor & 32) != 0 ? 0 : size;
        android.graphics.Canvas canvas = graphics.ges8;
        canvas.save();
        // The raw canvas needs the Graphics clip and translation applied by hand; the surrounding
        // save and restore keep them, and the rotation, from outlasting this call.
        canvas.clipRect(graphics.bibe);
        canvas.translate(graphics.getTranslateX() + x, graphics.getTranslateY() + y);
        // Degrees, clockwise on screen, about the translated anchor point.
        canvas.rotate(angle);
        canvas.drawText(text, dx, dy, paint);
        canvas.restore();
    }

    /**
     * Opens a drawing step at the given point: the state of the canvas is kept until finish,
     * so whatever the step changes on the canvas is undone there.
     */
    public static void begin(javax.microedition.widget.Graphics graphics, int x, int y) {
        graphics.ges8.save();
    }

    public static void finish(javax.microedition.widget.Graphics graphics) {
        graphics.ges8.restore();
    }

    public static void saveTransform(javax.microedition.widget.Graphics graphics, int x, int y) {
        begin(graphics, x, y);
    }

    public static void restoreTransform(javax.microedition.widget.Graphics graphics) {
        finish(graphics);
    }

    public static void moveTo(javax.microedition.widget.Graphics graphics, int x, int y) {
        begin(graphics, x, y);
    }

    public static void endPath(javax.microedition.widget.Graphics graphics) {
        finish(graphics);
    }

    public static void lock(javax.microedition.widget.Graphics graphics) {
        graphics.ges8.save();
    }

    public static void unlock(javax.microedition.widget.Graphics graphics) {
        graphics.ges8.restore();
    }

    /**
     * Smooth edges for the shapes drawn next.
     */
    public static void setEnabled(javax.microedition.widget.Graphics graphics, boolean smooth) {
        setAntiAlias(graphics, smooth);
    }
}
