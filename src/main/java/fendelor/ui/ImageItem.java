/*
 * Image-backed input target that draws a normal or selected icon at the last pointer-press
 * position, centered inside an optional minimum size. Pointer drags record the rectangle used for
 * hit tests. A listener can veto selection changes. One timer shared by every instance schedules
 * the refresh task. Construction fails with an exception when the main icon cannot be loaded.
 */
package fendelor.ui;

import java.util.Timer;

import lombok.SneakyThrows;
import onyx.ui.view.Effect;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;
import fendelor.app.util.Region;

public class ImageItem implements InputTarget {

    private int index;
    private boolean enabled;
    private boolean selected;
    private javax.microedition.widget.Image image;
    private javax.microedition.widget.Image selectedImage;
    private boolean focusable;
    private Region region = null;
    private int minHeight;
    private int minWidth;
    private Object data;
    boolean pointerDown;
    private int offsetX;
    private int offsetY;
    private static Timer timer;
    private ResultListener listener;

    /**
     * Lombok's SneakyThrows lets the checked Exception below escape without a throws clause, so a
     * missing main icon aborts construction; the selected icon may be absent.
     */
    @SneakyThrows
    public ImageItem(final int i, final String imagePath,
            final String selectedImageName, final boolean focusable, final Object data) {
        this.index = i;
        this.enabled = true;
        this.focusable = focusable;
        this.data = data;
        this.image = IconLoader.loadIconForced(imagePath);
        if (this.image == null) {
            throw new Exception("Image not found \"" + imagePath + "\"!");
        }
        if (selectedImageName != null) {
            selectedImage = IconLoader.loadIconForced(selectedImageName);
        }
    }

    public void setListener(final ResultListener listener) {
        this.listener = listener;
    }

    public void paint(final boolean down,
            final javax.microedition.widget.Graphics gs,
            final Effect effect,
            final int w,
            final int h) {
        if (enabled) {
            if (effect != null) {
                effect.setAlpha(0xc0);
            }
            // A missing selected icon falls back to the normal one, so a selected item still draws
            // an image.
            javax.microedition.widget.Image image = selected ? selectedImage : this.image;
            if (image == null) {
                image = this.image;
            }

            // Centers the icon inside the minimum box: minWidth 40 and an icon 24 wide give left
            // (40 - 24) / 2 = 8; an icon at least as wide as minWidth gets 0.
            final int left = (minWidth > image.getWidth()) ? ((minWidth - image.getWidth()) / 2) : 0;
            final int top = (minHeight > image.getHeight()) ? ((minHeight - image.getHeight()) / 2) : 0;
            gs.ges8(image, offsetX + left, offsetY + top, 0x14);
        }
    }

    public Object getText() {
        return data;
    }

    public void setMinSize(final int h, final int w) {
        minHeight = h;
        minWidth = w;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean flag) {
        enabled = flag;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public boolean isVisible() {
        return false;
    }

    /**
     * The press position becomes the offset that paint draws at.
     */
    public void onPointerPress(final int x, final int y) {
        offsetX = x;
        offsetY = y;
    }

    public void onPointerDrag(final int x1, final int y1, final int x2, final int y2) {
        // A new Region is built only when the rectangle differs from the stored one; until the
        // first drag, hitTest returns false.
        if (region == null ||
                region.left != x1 ||
                region.top != y1 ||
                region.right != x2 ||
                region.bottom != y2) {
            region = new Region(x1, y1, x2, y2);
        }
    }

    public boolean hitTest(final int x, final int y) {
        return region != null && region.contains(x, y);
    }

    public int getHeight() {
        int h = image != null ? image.getWidth() : 0;
        h = h < minHeight ? minHeight : h;
        return h;
    }

    public int getWidth() {
        int w = image != null ? image.getHeight() : 0;
        w = w < minWidth ? minWidth : w;
        return w;
    }

    /**
     * The timer is static, so starting a refresh for any item cancels the one pending for every
     * other item; RefreshTask then runs once after 1000 ms.
     */
    protected void startRefreshTimer() {
        if (ImageItem.timer != null) {
            ImageItem.timer.cancel();
        }
        ImageItem.timer = new Timer();
        ImageItem.timer.schedule(new RefreshTask(this), 1000);
    }

    private void stopRefreshTimer() {
        if (ImageItem.timer != null) {
            ImageItem.timer.cancel();
            ImageItem.timer = null;
        }
    }

    /**
     * Without notification, or with no listener, the state changes at once; otherwise the
     * listener's onResult decides, and false leaves the selection unchanged and returns false.
     */
    public boolean setSelected(final boolean selected, final boolean doNotify) {
        if (!doNotify || (listener == null) || listener.onResult(this, selected)) {
            this.selected = selected;
            return true;
        }
        return false;
    }

    public boolean isSelected() {
        return selected;
    }

    public void onPointerRelease(final int x, final int y) {
        pointerDown = false;
    }

    public boolean containsPoint(final int x, final int y) {
        // Any call cancels the pending refresh. A hit while no pointer is down resets the listener and
        // returns false.
        stopRefreshTimer();
        if (!pointerDown && hitTest(x, y) && isOn() && listener != null) {
            listener.reset();
            return false;
        }
        // In every other case the result is whether a pointer is still marked down.
        return pointerDown;
    }

    public void onLongPress() {
        Logger.writeLine("onItemLongPressed");
    }

    public boolean isOn() {
        return true;
    }
}
