package javax.microedition.widget;

import android.widget.Button;

import javax.microedition.midlet.MIDlet;

/**
 * The button shown by a StringItem of button style; it tells its item about text changes.
 */
class StyledButtonPeer extends Button implements DisplayProvider {
    private final DisplayItem item;

    StyledButtonPeer(DisplayItem item) {
        super(MIDlet.getContext());
        this.item = item;
    }

    @Override
    public DisplayItem getDisplayable() {
        return item;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int count) {
        // Also called from the Button constructor, before item is assigned.
        if (item != null)
            item.a_();
    }
}
