package fendelor.ui;

/**
 * Element drawn on the map screen that takes pointer input and can be shown and hidden.
 */
public interface Component {

    boolean paint(javax.microedition.widget.Graphics gs);

    boolean isVisible();

    void setVisible(boolean visible);

    /**
     * The size of the screen the element is laid out on.
     */
    void setSize(int width, int height);

    /**
     * Pointer pressed; true when the element took it.
     */
    boolean handlePress(int x, int y);

    /**
     * Pointer released; true when the element took it.
     */
    boolean handleRelease(int x, int y);

    /**
     * The other names callers give the shown state.
     */
    default boolean isActive() {
        return isVisible();
    }

    default void setActive(boolean active) {
        setVisible(active);
    }

    default boolean isOpen() {
        return isVisible();
    }

    default void setOpen(boolean open) {
        setVisible(open);
    }
}
