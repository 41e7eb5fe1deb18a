package fendelor.ui;

import java.util.Vector;

/**
 * Keeps the images made for the map's textures until the app shuts down.
 */
public class ImageCache {
    private static Vector images = new Vector();

    public static synchronized void store(javax.microedition.widget.Image image) {
        if (image != null && !images.contains(image)) {
            images.addElement(image);
        }
    }

    public static synchronized void clear() {
        images.removeAllElements();
    }
}
