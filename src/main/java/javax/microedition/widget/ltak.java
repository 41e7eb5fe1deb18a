/*
 * Shows one image in an Android ImageView that becomes the item's peer. The Image is kept so
 * getImage returns it, and its bitmap is what the view draws. The alt text becomes the view's
 * content description.
 */
package javax.microedition.widget;

import android.widget.ImageView;

import javax.microedition.midlet.MIDlet;

/**
 * An image item.
 */
public class ltak extends BaseItem {
    public static final int LAYOUT_DEFAULT = 0;

    private Image image;
    private final String altText;
    private final int layout;

    public ltak(String label, Image image, int layout, String altText) {
        super(label);
        this.layout = layout;
        this.altText = altText;
        ImageView view = new ImageView(MIDlet.getContext());
        view.setContentDescription(altText);
        setPeer(view);
        setImage(image);
    }

    /**
     * Passing null clears the view's bitmap and makes getImage return null.
     */
    public void setImage(Image img) {
        image = img;
        ((ImageView)getPeerView()).setImageBitmap(img != null ? img.ges8 : null);
    }

    public Image getImage() {
        return image;
    }

    public String getAltText() {
        return altText;
    }

    @Override
    public int getType() {
        return layout;
    }
}
