package javax.microedition.widget;

/**
 * Adds a view to the toolbar of a panel, on the UI thread.
 */
class mizg implements Runnable {
    final o78y panel;
    final Object view;

    mizg(o78y panel, Object view) {
        this.panel = panel;
        this.view = view;
    }

    public void run() {
        panel.ges8(view, false);
    }
}
