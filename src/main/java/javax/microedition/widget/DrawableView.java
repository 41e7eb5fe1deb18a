package javax.microedition.widget;

import android.graphics.Canvas;
import android.view.View;

import javax.microedition.midlet.MIDlet;

public abstract class DrawableView
    extends View
{
    public DrawableView() {
        super(MIDlet.getContext());
    }

    private Graphics paintContext;

    /**
     * One Graphics is reused; canvas, size and clip are refreshed on every draw because the
     * canvas and view size can change between passes.
     */
    protected void onDraw(Canvas canvas) {
        if (paintContext == null) {
            paintContext = new Graphics(canvas, getWidth(), getHeight());
        } else {
            paintContext.ges8 = canvas;
            paintContext.h1xp = getWidth();
            paintContext.rwij = getHeight();
            paintContext.bibe = canvas.getClipBounds();
        }
        drawContent(paintContext);
    }

    protected abstract void drawContent(Graphics context);
}
