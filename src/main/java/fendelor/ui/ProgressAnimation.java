/*
 * Animated progress box: a rounded frame with a blue square sliding back and forth, an optional
 * text line and, in two-button mode, a lower Abbrechen button. Key 8 closes it, and elapsedTime
 * reports that closed state.
 */
package fendelor.ui;

import fendelor.lang.Messages;

public class ProgressAnimation extends Animation2 {

    boolean movingForward;
    int slide;
    String text;
    boolean closed;
    int textY;
    /**
     * Evaluated once at construction. The base image is drawn only when the canvas's isReady check is
     * false.
     */
    private boolean drawBase = !AppController.getInstance().canvas.isReady();
    boolean twoButton;
    /**
     * Width of the Abbrechen label in the underlined font plus 6 px; it sets both the minimum box
     * width and the cancel button width.
     */
    static final int labelWidth = AppController.fontRegularUnderline.ges8("Abbrechen") + 6 ;

    private ProgressAnimation(final int x, final int y, int width, int height) {
        // The box is centered horizontally on x and starts width / 8 above y.
        super(x - width / 2, y - width / 8, width, height, 100, 1000000, 1, true);
        this.alive = true;
        this.smoothing = false;
    }

    public ProgressAnimation(final int x, final int y, final int width, final boolean twoButton) {
        // The box is widened until the label fits with 24 px spare: label 70 and width 80 give 80
        // - 24 = 56, which is not above 70, so the width becomes 94. The height is half the
        // requested width with two buttons, otherwise a quarter.
        this(x, y, ((width - 24) > labelWidth) ? width : labelWidth + 24, twoButton ? width / 2 : width / 4);

        this.twoButton = twoButton;
        final int h1 = AppController.fontRegularUnderline.ilgi();
        // textY centers one line of text in the upper half when two buttons are shown, otherwise
        // in the whole box.
        textY = this.twoButton ? (height / 2 - h1) / 2 : (height - h1) / 2;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public void drawImage(final javax.microedition.widget.Graphics g2) {
        if (this.drawBase) {
            super.drawImage(g2);
        }

        // With alpha enabled, translucent ARGB colors are used; without it, the opaque RGB parts
        // are used.
        if (AppController.useAlpha) {
            GraphicsHelper.setArgbColor(g2, 0xa0d0d0d0);
        } else {
            g2.ges8(0xd0d0d0);
        }
        g2.y82u(x, y, width, height, 7, 7);
        if (AppController.useAlpha) {
            GraphicsHelper.setArgbColor(g2, 0xa0ffffff);
        } else {
            g2.ges8(0xffffff);
        }
        g2.y82u(x + 2, y + 2, width - 4, height - 4, 7, 7);
        // The slider is a square as tall as the upper row. It turns back at width - gr1h or at 0
        // and moves 6 px per frame.
        final int gr1h = twoButton ? (height / 2) : height;
        if (slide >= (width - gr1h)) {
            movingForward = false;
        } else if (slide <= 0) {
            movingForward = true;
        }
        g2.ges8(AppController.fontRegularUnderline);
        slide = movingForward ? (slide + 6) : (slide - 6);
        if (twoButton) {
            g2.ges8(0xd0d0d0); // background and round corners 
            // gr2w is the spare width beside the label, so the cancel button is labelWidth wide
            // and centered; a spare of 1 px or less gives a full-width button.
            int gr2w = width - labelWidth;
            if (gr2w <= 1) {
                gr2w = 0;
            }
            g2.y82u(this.x + gr2w / 2, y + gr1h, width - gr2w, gr1h - 4, 7, 7);
            GraphicsHelper.setStrokeWidth(g2, 2);
            g2.ges8(0xe0e0e0);
            g2.ilgi(this.x + gr2w / 2, y + gr1h, width - gr2w, gr1h - 4, 7, 7);
            GraphicsHelper.setStrokeWidth(g2, 1);
            g2.ges8(0x0686ff);
            g2.ges8("Abbrechen", x + width / 2, y + gr1h + textY - 1, 0x11);
            g2.ghm7(x + slide + 2, y + 2, gr1h - 4, gr1h - 4);
            // A missing text falls back to the loading message, so the gray text below is drawn as
            // well.
            if (this.text == null) {
                this.text = Messages.loading;
            }
            g2.ges8(this.text, x + width / 2, y + textY, 0x11);
        } else {
            g2.ges8(0x0686ff);
            g2.ghm7(x + slide + 2, y + 2, height - 4, height - 4);
        }
        if (text != null) {
            g2.ges8(0x808080);
            g2.ges8(text, x + width / 2, y + textY, 0x11);
        }

    }

    public boolean elapsedTime() {
        return closed;
    }

    protected boolean isHandled(final int key) {
        // Key 8 closes the box, cancels the downloads, sends the command and clears the busy state.
        // Every other key is left unhandled.
        if (8 == key) {
            closed = true;
            fendelor.archive.HttpConnection.cancelled = true;
            AppController.sendCommand(javax.microedition.widget.vpu.ges8, false);
            AppController.setBusy(false);
            return true;
        }
        return false;
    }
}
