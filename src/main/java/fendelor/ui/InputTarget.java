/*
 * Contract for a pointer-driven element: it reports size, visibility, enablement and focusability,
 * answers hit tests, takes press, drag and release coordinates, and paints itself at a position
 * with an Effect.
 */
package fendelor.ui;

import onyx.ui.view.Effect;

public interface InputTarget {
    Object getText();

    int getWidth();

    void onPointerPress(int x, int y);

    void onPointerDrag(int px, int py, int w, int h);

    void paint(boolean hit, javax.microedition.widget.Graphics graphics, Effect effect, int x, int y);

    boolean isEnabled();

    void onPointerRelease(int px, int py);

    boolean isVisible();

    boolean isFocusable();

    boolean hitTest(int x, int y);

    int getHeight();

    boolean containsPoint(int px, int py);
}
