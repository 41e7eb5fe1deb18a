/*
 * Declares the drawing target that AppController.setProgressActive gets from the canvas top item:
 * it receives an image through setImage and ends painting through endPaint, besides colour, clip
 * and visibility queries and paint-cycle calls.
 */
package fendelor.ui;

public interface DrawSurface extends onyx.ui.view.NumberValue {

    boolean hasFlag(int flag);

    void clearClip();

    void setColor(int color);

    int getColor();

    Object getNativeImage();

    boolean isPixelInside(int xy, int y);

    boolean isRectInside(int x, int y, int width, int height);

    boolean isPointClipped(int point);

    boolean isVisibleAt(int x, int y);

    boolean isRectVisible(int x, int y, int width, int height);

    int getClipX();

    void setImage(Object image);

    boolean setClipOrigin(int x, int y);

    boolean setClip(int x, int y, int width, int height);

    int getColorDepth();

    void flushGraphics();

    void update();

    void beginPaint();

    boolean isColorSupported(int color);

    void endPaint();
}
