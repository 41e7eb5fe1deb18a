/*
 * Wraps a display manager and remembers the screen it last showed, which the getters return and
 * setProgress decorates. setDisplayable is the one path that picks what to show, and the many
 * alias methods forward to it; showScreen is the path for an overlay followed by a screen. The
 * display also acts as an onyx listener when it implements that interface.
 */
package fendelor.ui;

public class DisplayHolder {
    public javax.microedition.widget.DisplayManager display, nativeDisplay;
    /**
     * Seeded from display.ilgi() in the constructor and replaced on each show through this holder;
     * the null checks below cover a missing value.
     */
    javax.microedition.widget.Screen current;
    private onyx.ui.view.Listener listener;

    DisplayHolder(javax.microedition.widget.DisplayManager display) {
        super();
        this.display = this.nativeDisplay = display;
        this.current = this.display.ilgi();
        // The listener is set only when the display itself implements onyx.ui.view.Listener;
        // otherwise setActive does nothing and getListener returns null.
        if((this.display instanceof onyx.ui.view.Listener)) {
            this.listener = (onyx.ui.view.Listener)this.display;
        }
    }

    public void setActive(boolean active) {
        if(this.listener != null) {
            this.listener.onToggled(active);
        }
    }

    /**
     * A Screen is shown as is. A CanvasLayer, while AppController.progressDepth is zero or less,
     * has the shared canvas cleared and is flushed before its own screen is shown. Anything else,
     * including null or a CanvasLayer during progress, shows AppController's canvas. current
     * follows whatever screen is shown.
     */
    public void setDisplayable(Object displayable) {
        if((displayable instanceof javax.microedition.widget.Screen)) {
            javax.microedition.widget.Screen screen = (javax.microedition.widget.Screen)displayable;
            this.display.ges8(screen);
            this.current = screen;
        }
        else if(((displayable instanceof CanvasLayer)) && AppController.progressDepth <= 0) {
            CanvasLayer layer = (CanvasLayer)displayable;
            AppController.instance.canvas.clearItems();
            layer.flushGraphics();
            this.display.ges8(((javax.microedition.widget.Screen)layer.getScreen()));
            this.current = layer.getScreen();
        }
        else {
            // Before the canvas takes over, the leaving screen gets the same null toast that
            // setProgress uses to clear its text.
            if(this.current != null) {
                this.current.ges8(((javax.microedition.widget.ProgressToast)null));
            }

            this.display.ges8(((javax.microedition.widget.Screen)AppController.instance.canvas));
            this.current = AppController.instance.canvas;
        }
    }

    /**
     * The overlay goes to the display together with next, but only next is tracked as current.
     */
    public void showScreen(javax.microedition.widget.uzv overlay, javax.microedition.widget.Screen next) {
        this.display.ges8(overlay, next);
        this.current = next;
    }

    public javax.microedition.widget.Screen getCurrent() {
        return this.current;
    }

    public javax.microedition.widget.DisplayManager getDisplayable() {
        return this.display;
    }

    /**
     * Skipped when no screen is tracked or it is an r91s; a null text clears the toast and any
     * other text replaces it.
     */
    public void setProgress(String text) {
        if(this.current != null && !(this.current instanceof javax.microedition.widget.r91s)) {
            if(text != null) {
                this.current.ges8(new javax.microedition.widget.ProgressToast(text));
            }
            else {
                this.current.ges8(((javax.microedition.widget.ProgressToast)null));
            }
        }
    }

    // The other names callers use for setDisplayable, getCurrent and showScreen.
    public void setCurrent(Object displayable) {
        setDisplayable(displayable);
    }

    public void ges8(Object displayable) {
        setDisplayable(displayable);
    }

    public void setDisplay(Object displayable) {
        setDisplayable(displayable);
    }

    public void show(Object displayable) {
        setDisplayable(displayable);
    }

    public void setCurrentScreen(Object displayable) {
        setDisplayable(displayable);
    }

    /**
     * Shows the screen on which a point of a track is picked (the selector is that screen).
     */
    public void showTrackSelector(fendelor.track.TrackCallback selector) {
        setDisplayable(selector);
    }

    public void setNativeView(Object displayable) {
        setDisplayable(displayable);
    }

    /**
     * ges8(), getCurrentScreen and getNativeView return the same tracked screen as getCurrent.
     */
    public javax.microedition.widget.Screen ges8() {
        return this.current;
    }

    public javax.microedition.widget.Screen getCurrentScreen() {
        return this.current;
    }

    public javax.microedition.widget.Screen getNativeView() {
        return this.current;
    }

    public void setCurrent(javax.microedition.widget.uzv overlay, javax.microedition.widget.Screen next) {
        showScreen(overlay, next);
    }

    public void ges8(javax.microedition.widget.uzv overlay, javax.microedition.widget.Screen next) {
        showScreen(overlay, next);
    }

    /**
     * Shows the screen as its widget when it has one, otherwise as the current screen.
     */
    public boolean dispatchEvent(javax.microedition.widget.Screen screen) {
        return AppController.dispatchEvent(screen);
    }

    /**
     * Runs the task on the display thread.
     */
    public void postToDisplay(Runnable task) {
        this.display.ges8(task);
    }

    /**
     * Java picks an overload by the static type, so a Runnable passed as Object lands here and
     * goes to setDisplayable, which, as it is neither Screen nor CanvasLayer, shows the canvas
     * instead of running it.
     */
    public void postToDisplay(Object screen) {
        setCurrent(screen);
    }

    /**
     * The Android side of the display, which shows the widgets.
     */
    public javax.microedition.widget.DisplayManager getForegroundScreen() {
        return this.display;
    }

    /**
     * The display, which knows the size of the screen.
     */
    public javax.microedition.widget.DisplayManager getCanvasMaxSize() {
        return this.display;
    }

    public void post(Object displayable) {
        setDisplayable(displayable);
    }

    /**
     * Shows the message as the progress text of the current screen.
     */
    public void showMessage(String text) {
        setProgress(text);
    }

    public onyx.ui.view.Listener getListener() {
        return this.listener;
    }
}
