package fendelor.ui;

/**
 * Contract for items painted at a position, hit-tested by coordinates and attached to a parent
 * with a width.
 */
public interface ItemAccess {
    boolean isVisible();

    boolean isHit(int x, int y);

    void reset();

    boolean isEnabled();

    int getValue(int index);

    void paint(int x, int y, javax.microedition.widget.s7jv graphics);

    void attach(ItemAccess parent, int x, int y, int width);

    boolean checkFlag(int x, int y);

    int getCount();

    void setCount(int count);

    boolean matches(int x, int y);

    int getIndex();

    int getState();

    void setState(int state);

    void update();

    void detach();
}
