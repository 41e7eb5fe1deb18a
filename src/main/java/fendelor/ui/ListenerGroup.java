/*
 * A Component that passes calls on to child components kept in add order: paint reaches visible
 * children first to last, while presses and releases go last to first and stop at the first child
 * that returns true. The last size set is kept for children added later.
 */
package fendelor.ui;

import java.util.Vector;

public class ListenerGroup implements Component {
    private int lastX;
    private int lastY;
    /**
     * Mirror of listeners.size(), renewed on every add and remove.
     */
    private int count;
    private Vector listeners;

    public ListenerGroup() {
        super();
        this.listeners = new Vector();
    }

    public void addListener(Component component) {
        // Removing first keeps a component from being held twice and moves a re-added one to the
        // end, where it paints last and gets input first.
        this.removeListener(component);
        // lastX stays 0 until setSize runs, so components added before that get no size here.
        if(this.lastX > 0) {
            component.setSize(this.lastX, this.lastY);
        }

        this.listeners.addElement(component);
        this.count = this.listeners.size();
    }

    public void removeListener(Component component) {
        this.listeners.removeElement(component);
        this.count = this.listeners.size();
    }

    @Override
    public boolean paint(javax.microedition.widget.Graphics graphics) {
        int index = 0;
        boolean handled = false;
        while(index < this.count) {
            Component component = (Component) this.listeners.elementAt(index);
            // Every visible child is painted even after one returns true; the result is whether
            // any did.
            if(component.isVisible() && component.paint(graphics)) {
                handled = true;
            }

            ++index;
        }

        return handled;
    }

    public void refreshListeners() {
        if(this.lastX > 0) {
            this.setSize(this.lastX, this.lastY);
        }
    }

    @Override
    public void setSize(int x, int y) {
        this.lastX = x;
        this.lastY = y;
        int index;
        for(index = 0; index < this.count; ++index) {
            ((Component) this.listeners.elementAt(index)).setSize(x, y);
        }
    }

    @Override
    public boolean handlePress(int x, int y) {
        int index;
        // Topmost (last added) component gets the event first
        for(index = this.count - 1; index >= 0; --index) {
            if(((Component) this.listeners.elementAt(index)).handlePress(x, y)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean handleRelease(int x, int y) {
        int index;
        for(index = this.count - 1; index >= 0; --index) {
            if(((Component) this.listeners.elementAt(index)).handleRelease(x, y)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void setVisible(boolean focused) {
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
