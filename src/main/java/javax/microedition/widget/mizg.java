package javax.microedition.widget;

/**
 * Adds a view to the content frame of a panel (the canvas, a map view), on the UI thread; the
 * toolbar's panels come through showItem.
 */
class mizg implements Runnable {
    final o78y panel;
    final Object view;

    mizg(o78y panel, Object view) {
        this.panel = panel;
        this.view = view;
    }

    public void run() {
        if (panel.y82u.indexOfChild((android.view.View) view) == -1)
            panel.y82u.addView((android.view.View) view);
    }
}
