package javax.microedition.widget;

/**
 * Removes a view from the toolbar of a panel, on the UI thread.
 */
class jlml implements Runnable {
    final o78y panel;
    final Object view;

    jlml(o78y panel, Object view) {
        this.panel = panel;
        this.view = view;
    }

    public void run() {
        panel.ilgi(view);
    }
}
