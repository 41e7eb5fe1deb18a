package fendelor.ui;

/**
 * Contract for a pop-up list attached to an icon of a menu pane: shown and hidden, sized, painted
 * at a position, and given the keys and pointer events of the pane.
 */
public interface ItemAccess {
    /**
     * True while attached to its icon.
     */
    boolean isVisible();

    void detach();

    /**
     * Attaches the list, taking over from the previously attached one.
     */
    void onItemPressed(ItemAccess previous, int textWidth, int left, int right);

    void reset();

    /**
     * Width of the list, and the width it takes with its border.
     */
    int getState();

    int getExtent();

    void setState(int borderWidth);

    /**
     * Sets the height of the window onto the items; contentWidth gives the height taken.
     */
    void scrollBy(int height);

    int contentWidth();

    void paint(int x, int y, javax.microedition.widget.Graphics graphics);

    /**
     * Handles a key event, returning -1 when unhandled.
     */
    int handleKey(int event);

    boolean handleTouchDown(int x, int y);

    boolean handleTouchDrag(int x, int y);

    boolean handlePointerDown(int x, int y);
}
