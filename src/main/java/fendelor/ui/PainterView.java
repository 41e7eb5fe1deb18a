/*
 * Android surface view that paints the app's canvas layer, or a running animation in its place,
 * through a reused Graphics wrapper. Surface callbacks mark the view ready. A redraw locks the
 * whole surface or a dirty rectangle, draws, and posts the result. Requests from other code reach
 * the display thread through AppController. An animation that is alive and still rendering locks
 * the view, and show, hide and bounds requests are ignored while it plays. The static instance
 * holds the most recently constructed view.
 */
package fendelor.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import javax.microedition.midlet.MIDlet;

import onyx.ui.view.NumberValue;
import fendelor.app.util.TaskExecutor;

public class PainterView extends SurfaceView implements SurfaceHolder.Callback, Runnable, NumberValue, ScreenView {

    public boolean ready;

    public static PainterView instance;

    int state = 0;
    private CanvasLayer layer;
    private javax.microedition.widget.Graphics graphics;
    boolean drawing;
    Animation2 animation;

    private SurfaceHolder holder = getHolder();

    // gives deferred calls access to attachContent
    static void access$200(PainterView view, Object content) {
        view.attachContent(content);
    }

    public PainterView(final CanvasLayer appLayer) {
        super(MIDlet.ges8());
        holder.addCallback(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.layer = appLayer;
        instance = this;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder passed in replaces the one from getHolder and gets this callback. The first
        // frame is then drawn over the whole surface.
        this.holder = holder;
        this.holder.addCallback(this);
        ready = true;
        lockAndDraw( null);
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
        if (this.holder != holder) {
            this.holder = holder;
            this.holder.addCallback(this);
        }
        ready = true;
    }

    @Override
    public boolean isTrue() {
        return false;
    }

    boolean isHandled(final int key) {
        return false;
    }


    public void lockAndDraw(final Rect dirty) {
        // The drawing flag stops a nested or repeated draw while one is in progress. Nothing is
        // drawn before the surface exists or while the view is not shown.
        if (drawing || !ready || !isShown() ) {
            return;
        }
        drawing = true;
        Canvas canvas = null;
        try {
            if (dirty != null) {
                canvas = holder.lockCanvas(dirty);
            } else {
                canvas = holder.lockCanvas();
            }
            if (canvas != null) {
                onDraw(canvas);
            }
        } finally {
            // The finally block posts the canvas and clears the flag even when onDraw throws, so a
            // failed frame does not block later draws.
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
            drawing = false;
        }
    }

    protected void onDraw(final Canvas canvas) {
        // The wrapper is built once; after that it is only rebound to the new canvas and the
        // current view size.
        if (graphics == null) {
            graphics = new javax.microedition.widget.Graphics(canvas, getWidth(), getHeight());
        } else {
            graphics.ges8 = canvas;
            graphics.h1xp = getWidth();
            graphics.rwij = getHeight();
        }
        graphics.ges8(0xffffff);

        // While an animation is alive it replaces the layer. Each frame is drawn while
        // advanceFrame returns true; otherwise drawAndReset is handed to TaskExecutor.
        if (animation != null && animation.alive) {
            if (animation.advanceFrame()) {
                animation.drawFrame(graphics);
            } else {
                TaskExecutor.execute(animation.drawAndReset(graphics), 0, 1111);
            }
        } else {
            paintLayer(graphics);
        }
    }

    public void refresh() {
        // Redraws happen only once the display manager and its UI thread exist. The clip rectangle
        // is first widened to the whole view.
        if (javax.microedition.widget.DisplayManager.instance != null && javax.microedition.widget.DisplayManager.instance.uiThread != null) {
            if (graphics != null) {
                graphics.bibe.left = 0;
                graphics.bibe.top = 0;
                graphics.bibe.right = this.getWidth();
                graphics.bibe.bottom = this.getHeight();
            }
            lockAndDraw(null);
        }
    }

    public void redrawRegion(final int x, final int y, final int w1, final int h1) {
        if (javax.microedition.widget.DisplayManager.instance != null && javax.microedition.widget.DisplayManager.instance.uiThread != null) {
            int w = w1;
            int h = h1;

            // Width and height are clamped to the view: x 300 and w 100 on a 320-wide view give w
            // 20. Before a Graphics exists the whole surface is drawn.
            if (x + w > getWidth()) {
                w = getWidth() - x;
            }
            if (y + h > getHeight()) {
                h = getHeight() - y;
            }

            if (graphics != null) {
                graphics.bibe.left = x;
                graphics.bibe.top = y;
                graphics.bibe.right = x + w;
                graphics.bibe.bottom = y + h;
            }
            lockAndDraw(graphics != null ? graphics.bibe : null);
        }
    }

    public String toString() {
        return "2DPainter";
    }

    public void paintLayer(final javax.microedition.widget.Graphics gs) {
        layer.paintContent(gs);
    }

    public int asInt() {
        return layer.asInt();
    }

    public boolean hasInputFocus() {
        return true;
    }

    public void attachDrawable(final Object content, final DrawSurface drawable) {
        // The drawable argument is ignored; only the content is passed on.
        setContent(content);
    }

    public void setContent(final Object content) {
        AppController.postToDisplay(new DeferredCall(this, content));
    }

    private void attachContent(final Object content) {
        // Null content stops the current animation first; a PendingShow is scheduled in either
        // case.
        if (content == null) {
            resetView();
        }
        TaskExecutor.execute(new PendingShow(this, content, this), 0, 1111);
    }

    public void resetView() {
        final Animation2 current = this.animation;
        if (current != null) {
            current.stop();
        }
    }

    public boolean isLocked() {
        final Animation2 current = this.animation;
        return current != null && current.alive && !current.stopRendering;
    }

    public void run() {
        refresh();
    }

    public void requestRedraw() {
        // Skipped while a draw is running; otherwise this view is posted, and its run method calls
        // refresh.
        if (!drawing) {
            AppController.postToDisplay(this);
        }
    }

    public boolean isReady() {
        return false;
    }

    public int getViewWidth() {
        return getWidth();
    }

    public int getViewHeight() {
        return getHeight();
    }

    public void invalidateView() {
        refresh();
    }

    public void showView() {
        if (!isLocked()) {
            requestRedraw();
        }
    }

    public void setViewBounds(final int width, final int height, final int offsetH, final int offsetV) {
        if (!isLocked()) {
            AppController.postToDisplay(new DeferredCall2(this, width, height, offsetH, offsetV));
        }
    }

    /**
     * Places the view over the given part of the screen, on the display thread.
     */
    void onBoundsChanged(final int left, final int top, final int width, final int height) {
        // Layout params change only when the view already has them; the position is set in any
        // case.
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
        setX(left);
        setY(top);
    }

    public void releaseView() {
        resetView();
    }

    public void hideView() {
        if (!isLocked()) {
            refresh();
        }
    }
}
