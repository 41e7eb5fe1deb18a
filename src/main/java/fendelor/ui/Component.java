package fendelor.ui;

/**
 * Drawable element that takes pointer input and can be enabled or disabled.
 */
public interface Component {

    void setEnabled(boolean isEnabled);

    boolean paint(javax.microedition.widget.s7jv gs);

    boolean onPointerRelease(int x, int y);

    void onPointerPress(int x, int y);

    boolean isFocusable();

    boolean containsPoint(int x, int y);
}
