package fendelor.ui;

/**
 * Wraps the display and tracks the screen most recently set through this holder.
 */
public class DisplayHolder {
    public javax.microedition.widget.DisplayManager display;
    javax.microedition.widget.Screen current;
    private onyx.u3v2.nqy2.hvnq listener;

    DisplayHolder(javax.microedition.widget.DisplayManager display) {
        super();
        this.display = display;
        this.current = this.display.ilgi();
        // setActive has an effect only when the display also implements this listener type.
        if((this.display instanceof onyx.u3v2.nqy2.hvnq)) {
            this.listener = (onyx.u3v2.nqy2.hvnq)this.display;
        }
    }

    public void setActive(boolean active) {
        if(this.listener != null) {
            this.listener.ges8(active);
        }
    }

    public void setDisplayable(Object displayable) {
        if((displayable instanceof javax.microedition.widget.Screen)) {
            javax.microedition.widget.Screen screen = (javax.microedition.widget.Screen)displayable;
            this.display.ges8(screen);
            this.current = screen;
        }
        else if(((displayable instanceof CanvasLayer)) && AppController.progressDepth <= 0) {
            CanvasLayer layer = (CanvasLayer)displayable;
            AppController.instance.canvas.clear();
            layer.flushGraphics();
            this.display.ges8(((javax.microedition.widget.Screen)layer.getScreen()));
            this.current = layer.getScreen();
        }
        else {
            // The previous screen is passed null before the shared canvas replaces it.
            if(this.current != null) {
                this.current.ges8(((javax.microedition.widget.ProgressToast)null));
            }

            this.display.ges8(((javax.microedition.widget.Screen)AppController.instance.canvas));
            this.current = AppController.instance.canvas;
        }
    }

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

    public void setProgress(String text) {
        // Skipped when there is no current screen or it is an r91s; null text clears the previous
        // value.
        if(this.current != null && !(this.current instanceof javax.microedition.widget.r91s)) {
            if(text != null) {
                this.current.ges8(new javax.microedition.widget.ProgressToast(text));
            }
            else {
                this.current.ges8(((javax.microedition.widget.ProgressToast)null));
            }
        }
    }
}
