/*
 * Wraps an r91s, held as a ValueSource, to give pointer coordinates: getX comes from its peekFloat
 * and getY from its nextFloat.
 */
package fendelor.ui;

import onyx.ui.view.ValueSource;

public class PointerPosition {

    private ValueSource source;

    public PointerPosition(javax.microedition.widget.r91s t) {
        source = t;
    }

    public float getX() {
        return source.peekFloat();
    }

    public float getY() {
        return source.nextFloat();
    }

    public void setOffset(int x, int y) {

    }

    public void setPosition(int x, int y) {

    }

    public void setSize(int w, int h) {

    }

}
