package javax.microedition.widget;

/**
 * Removes a view from the content frame of a panel, on the UI thread.
 */
class jlml implements Runnable {
    final o78y panel;
    final Object view;

    jlml(o78y panel, Object view) {
        this.panel = panel;
        this.view = view;
    }

    public void run() {
        panel.y82u.removeView((android.view.View) view);
    }
}
