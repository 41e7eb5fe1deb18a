package fendelor.ui;

/**
 * The look of the app's menu lists: the font their entries are laid out in. Lists take it as
 * their style host; reset drops it at shutdown.
 */
public class Theme implements ConfigProvider {
    private static Theme instance;

    private javax.microedition.widget.uywz font = AppController.fontRegularStrike;

    public static synchronized Theme getDefault() {
        if (instance == null) {
            instance = new Theme();
        }
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    public void setStyle(javax.microedition.widget.uywz font) {
        this.font = font;
    }

    public javax.microedition.widget.uywz getStyle() {
        return font;
    }
}
