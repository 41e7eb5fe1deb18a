package fendelor.ui;

/**
 * pure display 
 */
public abstract class DisplayElement {

    private boolean selected;
    private ConfigProvider provider;
    public int x;
    public int y;
    public javax.microedition.widget.uywz displayConfig;
    private boolean visible = true;
    public int height = 0;
    public int width = 0;
    private int maxHeight = 0;
    public int offsetX = 0;
    public int offsetY = 0;
    public ItemContainer parent = null;
    /**
     * Origin of the last paint; the element is drawn at its x and y from there.
     */
    public int paintX, paintY;

    public DisplayElement() {
    }

    /**
     * A zero height takes the new maximum. A height that is already set stays.
     */
    public void setMaxHeight(int height) {
        this.maxHeight = height;
        if (this.height == 0) {
            this.height = this.maxHeight;
        }
    }

    public int getY() {
        return this.y;
    }

    public void setHost(ConfigProvider provider) {
        this.provider = provider;
    }

    public ConfigProvider getHost() {
        return this.provider;
    }

    public boolean handlePress(int x, int y) {
        return false;
    }

    public abstract int calculateHeight(int length);

    public abstract void paint(int x, int y, final javax.microedition.widget.Graphics gs);

    public int getHeight() {
        // A positive maxHeight caps the reported height; zero means no cap.
        if (maxHeight > 0 && maxHeight < height) {
            return maxHeight;
        }
        return height;
    }

    public boolean contains(int x, int y) {
        // Both edges are inclusive and the full height is used, unlike hitTestMax, which uses the
        // capped height.
        return this.x + offsetX <= x && x <= this.x + offsetX + width
                && this.y + offsetY <= y && y <= this.y + offsetY + height;
    }

    protected boolean hitTestMax(int x, int y) {
        return this.x + offsetX <= x && x <= this.x + offsetX + width
                && this.y + offsetY <= y && y <= this.y + offsetY + getHeight();
    }

    public boolean isAttached() {
        // Attached only while the parent reports this element as its current one.
        return parent != null && parent.getFocusItem() == this;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * A hidden element is skipped by its container: not counted, not painted, not hit.
     */
    public void setHidden(boolean hidden) {
        this.visible = !hidden;
    }

    public boolean isHidden() {
        return !visible;
    }

    /**
     * Shown entries are enabled; a disabled entry is hidden.
     */
    public void setEnabled(boolean enabled) {
        setHidden(!enabled);
    }

    /**
     * Hit test against where the element was painted last.
     */
    public boolean hitTest(int x, int y) {
        return contains(x - paintX, y - paintY);
    }

    public void setSelected(boolean flag) {
        selected = flag;
    }

    public boolean isSelected() {
        return selected;
    }
}
