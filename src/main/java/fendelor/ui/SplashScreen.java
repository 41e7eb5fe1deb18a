package fendelor.ui;

import app.map.Layer;
import fendelor.app.util.IconLoader;

public class SplashScreen extends javax.microedition.widget.r91s implements Runnable {
    private boolean firstPaint;
    private String imagePath;
    private String helpItem;

    public SplashScreen(String helpItem, String imagePath) {
        super();
        this.firstPaint = true;
        this.ilgi(AppController.fullDisplay);
        if((this instanceof onyx.ui.view.ValueSource)) {
            this.ges8(false);
        }

        this.imagePath = imagePath;
        this.helpItem = helpItem;
    }

    @Override
    protected void ges8(javax.microedition.widget.Graphics graphics) {
        // Text row used when no image loads; with an image it moves below it.
        int textY = 32;
        int width = this.getWidth();
        int height = this.getHeight();
        int centerX = width / 2;
        int centerY = height / 2;
        Layer.setSize(width, height);
        javax.microedition.widget.Image image = IconLoader.loadIconPlain(this.imagePath, true);
        graphics.ges8(16777215);
        graphics.ghm7(0, 0, width, height);
        if(image != null) {
            graphics.ges8(image, centerX, centerY, 3);
            // For example, height 240 gives centerY 120, and an image bibe of 64 gives 32 + 120 +
            // 38 = 190.
            textY = (image.getHeight() / 2 + centerY) + 38;
        }

        if(this.helpItem != null) {
            graphics.ges8(0);
            // The help line also shows the current height and width.
            graphics.ges8((this.helpItem + " hc" + height + " wc" + width), centerX, textY, 17);
        }

        // On the first paint, remember how much of the screen is not available to the canvas
        if(this.firstPaint) {
            this.firstPaint = false;
            AppController.extraHeight = this.ges8.getHeight() - height;
            // Queues run(), and so onTimeout, once per first paint; restart re-arms it.
            this.post(this);
        }
    }

    @Override
    public void run() {
        this.onTimeout();
    }

    public void onTimeout() {
    }

    public void restart() {
        this.firstPaint = true;
        this.rwij();
    }

    /**
     * Arms the first-paint handling; start and refresh both do this.
     */
    public void start() {
        restart();
    }

    public void refresh() {
        restart();
    }

    public void show() {
        kfmz();
    }

    /**
     * True on every screen but the smallest class.
     */
    public boolean isHighResolution() {
        return javax.microedition.widget.DisplayManager.instance.screenClass > 1;
    }

    @Override
    protected void ilgi(int keyCode) {
    }
}
