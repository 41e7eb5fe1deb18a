package javax.microedition.widget;

import android.view.View;

import javax.microedition.midlet.MIDlet;

/**
 * Empty space of a minimum size between items; with a label it shows as a heading.
 */
public class iob5 extends BaseItem {
    final int minWidth;
    final int minHeight;

    public iob5(int minWidth, int minHeight) {
        super(null);
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    public iob5(String label) {
        this(0, 0);
        setLabel(label);
    }

    @Override
    public View getView() {
        View view = super.getView();
        view.setMinimumWidth(MIDlet.dpToPx(minWidth));
        view.setMinimumHeight(MIDlet.dpToPx(minHeight));
        return view;
    }
}
