package fendelor.ui;

import android.graphics.Camera;
import android.graphics.Matrix;

import javax.microedition.midlet.MIDlet;

public class GraphicsHelper {
    private static int centerX;
    private static int centerY;
    private static int translateY;
    private static float scale;
    private static Camera camera;

    static {
        // A value of -1 means setScale has not run yet, so beginRotate and endRotate do nothing.
        GraphicsHelper.translateY = -1;
        GraphicsHelper.scale = -1f;
        GraphicsHelper.camera = new Camera();
    }

    public GraphicsHelper() {
        super();
    }

    public static void drawBackLight(javax.microedition.widget.s7jv graphics, int value) {
        if(AppController.instance != null) {
            if(AppController.instance.backLight != null) {
                AppController.instance.backLight.applyTo(graphics, value);
            }
        }
    }

    public static boolean isSupported() {
        return true;
    }

    public static void drawString(javax.microedition.widget.s7jv graphics, String text, int x, int y, int anchor, int flags) {
        graphics.ges8(text, x, y, anchor, flags);
    }

    public static void drawString(javax.microedition.widget.s7jv graphics, String text, int x, int y, int anchor, int flags, int extra) {
        graphics.ges8(text, x, y, anchor, flags, extra);
    }

    public static void translate(javax.microedition.widget.s7jv graphics, int x, int y) {
        graphics.ilgi(x, y);
    }

    public static void reset(javax.microedition.widget.s7jv graphics) {
        graphics.xcl5();
    }

    public static void setFilter(javax.microedition.widget.s7jv graphics, boolean enabled) {
        graphics.ges8(enabled);
    }

    public static void setAntiAlias(javax.microedition.widget.s7jv graphics, boolean enabled) {
        graphics.ilgi.setAntiAlias(enabled);
    }

    public static int toScreenPixels(javax.microedition.widget.s7jv graphics, int value) {
        return (((int)graphics.ges8(((float)value))));
    }

    public static void drawEllipse(javax.microedition.widget.s7jv graphics, int x, int y, int width, int height) {
        graphics.ilgi(x, y, width, height);
    }

    public static void drawEllipse(javax.microedition.widget.s7jv graphics, int x, int y, int width, int height, int extra) {
        graphics.ges8(x, y, width, height, extra);
    }

    // Tilts the canvas around the screen center; active only after setScale has been called
    public static void beginRotate(javax.microedition.widget.s7jv graphics) {
        if(GraphicsHelper.translateY != -1) {
            Matrix matrix = graphics.ges8.getMatrix();
            // Saving the canvas here lets endRotate's restore drop the tilt again.
            graphics.ges8.save();
            // Saving and restoring the camera keeps rotations from building up across calls.
            GraphicsHelper.camera.save();
            GraphicsHelper.camera.rotateZ(0f);
            GraphicsHelper.camera.rotateY(0f);
            GraphicsHelper.camera.rotateX(30f);
            GraphicsHelper.camera.translate(0f, 0f, -1f);
            GraphicsHelper.camera.getMatrix(matrix);
            GraphicsHelper.camera.restore();
            // Moves the centre to the origin, applies the 30 degree tilt, scales by 1.3, then
            // places the centre at (centerX, translateY).
            matrix.preTranslate(((float)(-GraphicsHelper.centerX)), ((float)(-GraphicsHelper.centerY)));
            matrix.postScale(GraphicsHelper.scale, GraphicsHelper.scale);
            matrix.postTranslate(((float)GraphicsHelper.centerX), ((float)GraphicsHelper.translateY));
            graphics.ges8.concat(matrix);
        }
    }

    public static void endRotate(javax.microedition.widget.s7jv graphics) {
        // This checks the same condition as beginRotate, so each save is matched by one restore as
        // long as setScale does not run between them.
        if(GraphicsHelper.translateY != -1) {
            graphics.ges8.restore();
        }
    }

    public static void releaseCamera() {
        MIDlet.bibe();
    }

    public static void setScale(int width, int height, int extra) {
        GraphicsHelper.centerX = width / 2;
        GraphicsHelper.centerY = height / 2;
        GraphicsHelper.scale = 1.3f;
        // For example, height 800 gives centerY 400 and translateY 235, while height 320 gives 160
        // and 133.
        if(height > 400) {
            GraphicsHelper.translateY = ((int)(((float)GraphicsHelper.centerY) / 1.7f));
        }
        else {
            GraphicsHelper.translateY = ((int)(((float)GraphicsHelper.centerY) / 1.2f));
        }
    }

    public static void drawNothing(javax.microedition.widget.s7jv graphics) {
    }
}
