package javax.microedition.widget;

import android.widget.LinearLayout;

import javax.microedition.midlet.MIDlet;

/**
 * A row whose DisplayItem is read from the button bar on each call.
 */
public class r8h1 extends LinearLayout implements DisplayProvider {

    private ButtonBar ges8;

    public r8h1(ButtonBar buttonBar) {
        super(MIDlet.ges8());
        this.ges8 = buttonBar;
    }

    @Override
    public DisplayItem ges8() {
        return ges8.resolveDelegate();               
    }
}
