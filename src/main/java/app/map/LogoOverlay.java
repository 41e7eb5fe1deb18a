/*
 * Component that draws a logo panel in one of two ways: the bitmap of its ZoomAnimator layer when
 * enabled and not hidden, or a filled box with a centred image, a caption and a license line.
 * setImage sets the caption and image; it loads the default icon only when nothing else is set,
 * and it picks the compact fonts when the caption fits the screen width. setVisible and setEnabled
 * load or drop the image. The layer exists only when the device flag checked in setSize is set,
 * and the press, drag and release helpers pass touch coordinates on to it.
 */
package app.map;

import javax.microedition.widget.Graphics;
import javax.microedition.widget.uywz;
import javax.microedition.widget.Image;
import onyx.util.ArrayOps;
import fendelor.apps.commands.DeviceInfo;
import fendelor.apps.commands.MapRegistry;
import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.ui.Animation2;
import fendelor.ui.Component;
import fendelor.ui.PaletteCanvas;
import fendelor.app.util.IconLoader;
import fendelor.app.util.TaskExecutor;

public class LogoOverlay implements Component {

    private String defaultImage;
    private Image image;
    boolean shown;
    public boolean enabled;
    private boolean hidden;
    int width;
    int height;
    /**
     * True when the caption fits the width measured with the strike font; paint then uses the
     * strike fonts instead of the face fonts.
     */
    private boolean compact = true;
    private String caption;
    private String imageName;
    private int color = 0xffffff;

    public float scale = 1f;

    /**
     * Creates a new instance of LogoOverlay
     */
    public LogoOverlay(String defaultImage, String caption,
            int width, int height) {
        // A null name falls back to l_map.png, so defaultImage is never null afterwards.
        this.defaultImage = defaultImage != null ? defaultImage : "l_map.png";
        // The caption field is still null here and the image passed is null, so this call always
        // loads the default icon at construction.
        setCaption(null, caption);
        // setSize also creates the layer when the device flag is set, so the layer depends on this
        // call.
        setSize(width, height);
    }

    public boolean hasLayer() {
        return layer != null;
    }

    public void createLayer() {
        // The bitmap is allocated only once; an existing one is kept until setEnabled clears it.
        if (layer != null && layer.bitmap == null) {
            layer.bitmap = PaletteCanvas.createImage(width, height, false);
        }
    }

    /**
     * Sets a new label and image to display.
     */
    public void setCaption(String image, String message) {
        setImage(image, message, 0xffffff);
    }

    public synchronized void setImage(String image, String message, int color) {
        // A different or null image name drops the loaded image; the same name keeps it.
        if (image == null || !image.equals(imageName)) {
            this.image = null;
        }
        // This check reads the previous caption, because the new message is only stored below.
        if (this.image == null && image == null && caption == null) {
            this.image = IconLoader.loadIconWithFallback(defaultImage, false);
        }
        this.color = color;
        imageName = image;
        caption = message;
        if (caption != null) {
            // The width used is at least 200 pixels. For example, with a 160-pixel screen, a
            // caption measuring 180 still counts as compact because 200 > 180.
            int w = Layer.screenWidth > 200 ? Layer.screenWidth : 200;
            compact = w > AppController.fontRegularStrike.ges8(caption);
        }
    }

    Runnable callback;

    /**
     * While enabled, the task is only stored in callback; otherwise it is queued on the executor
     * with the arguments 0 and 700.
     */
    public void runWhenReady(Runnable task) {
        if (enabled) {
            callback = task;
        } else {
            TaskExecutor.execute(task, 0, 700);
        }
    }

    /**
     * Paints the label
     *
     * @param g graphics to paint to
     */
    @Override
    public synchronized boolean paint(Graphics g) {
        // The layer path returns false and skips the drawing below; the fallback drawing returns
        // true.
        if (enabled && !hidden && layer != null) {
            layer.drawImage(g);
            return false;
        }
        // Centre of the panel. With no image, the caption sits 16 pixels below the centre, for
        // example at 66 for a height of 100.
        int x = width / 2;
        int y = height / 2;
        int ly = y + 16;
        // The state saved here is restored at the end, after the colour and fonts have been
        // changed.
        uywz backup = g.y82u();
        g.ges8(color);
        g.ghm7(0, 0, width, height);
        if (image != null) {
            g.ges8(image, x, y, 3);
            // With an image 40 pixels high and y at 50, the caption moves to 50 + 20 + 16 = 86.
            ly = y + image.getHeight() / 2 + 16;
        }
        if (caption != null) {
            if (compact) {
                g.ges8(AppController.fontRegularStrike);
            } else {
                g.ges8(AppController.fontRegularFace);
            }
            g.ges8(0x64CA);
            g.ges8(caption, x, ly, 17);
        }
        // The license line is drawn only for a non-zero fill colour, one bold line height plus 4
        // pixels below the caption position.
        if (color != 0) {
            if (compact) {
                g.ges8(AppController.fontBoldStrike);
                ly += AppController.fontBoldStrike.ilgi() + 4;
            } else {
                g.ges8(AppController.fontBoldFace);
                ly += AppController.fontBoldFace.ilgi() + 4;
            }
            if (MapRegistry.licensed) {
                g.ges8(Messages.areaLicense, x, ly, 17);
            } else {
                g.ges8(Messages.basicLicense, x, ly, 17);
            }
        }
        g.ges8(backup);
        return true;
    }

    /**
     * Returns the visibility state
     *
     * @return boolean
     */
    @Override
    public boolean isVisible() {
        return shown;
    }

    /**
     * Changes the visibility state
     *
     * @param visible true to show the logo
     */
    @Override
    public synchronized void setVisible(boolean visible) {
        shown = visible;
        // Without perspective, the image follows visibility: it is loaded from the chosen name or
        // the default when shown, and released when hidden.
        if (!AppController.perspectiveEnabled) {
            if (visible) {
                if (imageName == null) {
                    image = IconLoader.loadIconWithFallback(defaultImage, false);
                } else {
                    image = IconLoader.loadIconWithFallback(imageName, false);
                }
            } else {
                image = null;
            }
            return;
        }
        // With perspective, the image is only loaded if it is missing, with the second argument
        // true, and hiding keeps it.
        if (AppController.perspectiveEnabled && image == null) {
            if (imageName == null) {
                image = IconLoader.loadIconWithFallback(defaultImage, true);
            } else {
                image = IconLoader.loadIconWithFallback(imageName, true);
            }
        }
    }

    @Override
    public String toString() {
        return "Logo";
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * layer.bitmap is cleared before enabled changes and setVisible reloads the image.
     */
    public void setEnabled(boolean enabled) {
        // Clearing the bitmap makes createLayer allocate a fresh one on its next call.
        if (layer != null) {
            layer.bitmap = null;
        }
        this.enabled = enabled;
        setVisible(enabled);
    }

    public void setListener(Animation2 listener) {

    }
    int opacity = 1;

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public synchronized void dragTo(Image image, float lat, float lon) {
        if (layer != null) {
            // Dragging forces the overlay enabled and unhidden, so paint uses the layer.
            enabled = true;
            hidden = false;
            layer.setScaleRange(image, lat, lon);
            setListener(layer);
        }
    }

    public synchronized void dragToArray(Image image, float[] data) {
        if (layer != null) {
            enabled = true;
            hidden = false;
            layer.startAnimation(image, data);
            setListener(layer);
        }
    }
    public ZoomAnimator layer;
    public int anchor;

    @Override
    public void setSize(int w, int h) {
        height = h;
        width = w;
        if (DeviceInfo.getInstance().hasFlag(128)) {
            layer = new ZoomAnimator(this, null);
        }
    }

    @Override
    public boolean handlePress(int x, int y) {
        return false;
    }

    @Override
    public boolean handleRelease(int x, int y) {
        return false;
    }

    private int lastValue;

    public boolean moved(int x1, int y1, int x2, int y2) {
        // The distance is measured against the distance of the last accepted release, and only
        // changes beyond 100 in either direction count. For example, 250 after 120 gives 130,
        // which counts.
        int value = ArrayOps.distance(x1, y1, x2, y2) - lastValue;
        return value > 100
                || value < -100;
    }

    public final void pressLayer(int downX, int downY, int upX, int upY) {
        if (layer != null) {
            layer.onBoundsChanged(downX, downY, upX, upY);
        }
    }

    public final void dragLayer(int downX, int downY, int upX, int upY) {
        if (layer != null) {
            layer.onFrameComplete(downX, downY, upX, upY);
        }
    }

    public final void releaseLayer(int downX, int downY, int upX, int upY) {
        // lastValue is updated only when the release counts as a move, so small gestures keep
        // being compared against the same baseline.
        if (layer != null && moved(downX, downY, upX, upY)) {
            layer.onStateChanged(downX, downY, upX, upY);
            lastValue = ArrayOps.distance(downX, downY, upX, upY);
        }
    }
}
