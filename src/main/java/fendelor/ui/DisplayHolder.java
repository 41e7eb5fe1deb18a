package fendelor.ui;

/**
 * Wraps the display and tracks the screen most recently set through this holder.
 */
public class DisplayHolder {
    public javax.microedition.nqy2.dngd display, nativeDisplay;
    javax.microedition.nqy2.d5cl current;
    private onyx.ui.view.Listener listener;

    DisplayHolder(javax.microedition.nqy2.dngd display) {
        super();
        this.display = this.nativeDisplay = display;
        this.current = this.display.ilgi();
        // setActive has an effect only when the display also implements this listener type.
        if((this.display instanceof onyx.ui.view.Listener)) {
            this.listener = (onyx.ui.view.Listener)this.display;
        }
    }

    public void setActive(boolean active) {
        if(this.listener != null) {
            this.listener.onToggled(active);
        }
    }

    public void setDisplayable(Object displayable) {
        if((displayable instanceof javax.microedition.nqy2.d5cl)) {
            javax.microedition.nqy2.d5cl screen = (javax.microedition.nqy2.d5cl)displayable;
            this.display.ges8(screen);
            this.current = screen;
        }
        else if(((displayable instanceof CanvasLayer)) && AppController.progressDepth <= 0) {
            CanvasLayer layer = (CanvasLayer)displayable;
            AppController.instance.canvas.clearItems();
            layer.flushGraphics();
            this.display.ges8(((javax.microedition.nqy2.d5cl)layer.getScreen()));
            this.current = layer.getScreen();
        }
        else {
            // The previous screen is passed null before the shared canvas replaces it.
            if(this.current != null) {
                this.current.ges8(((javax.microedition.nqy2.hc6m)null));
            }

            this.display.ges8(((javax.microedition.nqy2.d5cl)AppController.instance.canvas));
            this.current = AppController.instance.canvas;
        }
    }

    public void showScreen(javax.microedition.nqy2.uzv overlay, javax.microedition.nqy2.d5cl next) {
        this.display.ges8(overlay, next);
        this.current = next;
    }

    public javax.microedition.nqy2.d5cl getCurrent() {
        return this.current;
    }

    public javax.microedition.nqy2.dngd getDisplayable() {
        return this.display;
    }

    public void setProgress(String text) {
        // Skipped when there is no current screen or it is an r91s; null text clears the previous
        // value.
        if(this.current != null && !(this.current instanceof javax.microedition.nqy2.r91s)) {
            if(text != null) {
                this.current.ges8(new javax.microedition.nqy2.hc6m(text));
            }
            else {
                this.current.ges8(((javax.microedition.nqy2.hc6m)null));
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

    public void setNativeView(Object displayable) {
        setDisplayable(displayable);
    }

    public javax.microedition.nqy2.d5cl ges8() {
        return this.current;
    }

    public javax.microedition.nqy2.d5cl getCurrentScreen() {
        return this.current;
    }

    public javax.microedition.nqy2.d5cl getNativeView() {
        return this.current;
    }

    public void setCurrent(javax.microedition.nqy2.uzv overlay, javax.microedition.nqy2.d5cl next) {
        showScreen(overlay, next);
    }

    public void ges8(javax.microedition.nqy2.uzv overlay, javax.microedition.nqy2.d5cl next) {
        showScreen(overlay, next);
    }

    /**
     * Shows the screen as its widget when it has one, otherwise as the current screen.
     */
    public boolean dispatchEvent(javax.microedition.nqy2.d5cl screen) {
        return AppController.dispatchEvent(screen);
    }

    /**
     * Runs the task on the display thread.
     */
    public void postToDisplay(Runnable task) {
        this.display.ges8(task);
    }

    /**
     * The Android side of the display, which shows the widgets.
     */
    public javax.microedition.nqy2.dngd getForegroundScreen() {
        return this.display;
    }

    public onyx.ui.view.Listener getListener() {
        return this.listener;
    }

    public android.content.Context getContext() {
        return javax.microedition.midlet.MIDlet.getContext();
    }
}
