package fendelor.ui;

/**
 * Wraps the display and tracks the screen most recently set through this holder.
 */
public class DisplayHolder {
    public javax.microedition.nqy2.dngd display;
    javax.microedition.nqy2.d5cl current;
    private onyx.u3v2.nqy2.hvnq listener;

    DisplayHolder(javax.microedition.nqy2.dngd display) {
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
        if((displayable instanceof javax.microedition.nqy2.d5cl)) {
            javax.microedition.nqy2.d5cl screen = (javax.microedition.nqy2.d5cl)displayable;
            this.display.ges8(screen);
            this.current = screen;
        }
        else if(((displayable instanceof CanvasLayer)) && AppController.progressDepth <= 0) {
            CanvasLayer layer = (CanvasLayer)displayable;
            AppController.instance.canvas.clear();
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
}
