package fendelor.ui.viewer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import javax.microedition.midlet.MIDlet;

import fendelor.app.util.Logger;
import fendelor.ui.AppController;

/**
 * Shows the document of a track or point (a web page next to the track file) over the map: on
 * the whole screen (mode 0), on its lower half (mode 1) or on its upper half (mode 2), so that
 * the point it belongs to stays in sight. The label is the window's title.
 */
public class DocumentViewer implements Runnable {
    public static final int FULL = 0;
    public static final int LOWER_HALF = 1;
    public static final int UPPER_HALF = 2;

    final String path;
    final int mode;
    final String label;

    DocumentViewer(String path, int mode, String label) {
        this.path = path;
        this.mode = mode;
        this.label = label;
    }

    /**
     * Opens the document on the display thread. A null path opens nothing. The icon stands for
     * the kind of track; the window shows only its label.
     */
    public static void open(String path, int mode, javax.microedition.widget.Image icon, String label) {
        if (path == null) {
            return;
        }
        AppController.postToDisplay(new DocumentViewer(path, mode, label));
    }

    /**
     * "file:///sdcard/a.html" stays; a plain path "/sdcard/a.html" becomes a file URL.
     */
    static String toUrl(String path) {
        if (path.indexOf(':') > 0) {
            return path;
        }
        return "file://" + (path.startsWith("/") ? path : "/" + path);
    }

    public void run() {
        try {
            Context context = MIDlet.getContext();
            Dialog dialog = new Dialog(context);
            if (label == null || label.length() == 0) {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            } else {
                dialog.setTitle(label);
            }
            WebView web = new WebView(context);
            web.loadUrl(toUrl(path));
            dialog.setContentView(web);
            dialog.setCanceledOnTouchOutside(true);

            Window window = dialog.getWindow();
            if (window != null) {
                int height = WindowManager.LayoutParams.MATCH_PARENT;
                if (mode != FULL && context instanceof Activity) {
                    height = ((Activity) context).getWindow().getDecorView().getHeight() / 2;
                }
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height > 0 ? height : WindowManager.LayoutParams.MATCH_PARENT);
                window.setGravity(mode == UPPER_HALF ? Gravity.TOP : mode == LOWER_HALF ? Gravity.BOTTOM : Gravity.CENTER);
            }
            dialog.show();
        } catch (Exception e) {
            Logger.logException("DocumentViewer " + path, e);
        }
    }
}
