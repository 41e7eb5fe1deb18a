package javax.microedition.widget;

import android.widget.LinearLayout;

import javax.microedition.midlet.MIDlet;

/**
 * A row whose hnu6 is read from the button bar on each call.
 */
public class r8h1 extends LinearLayout implements g0hx {

    private eafv ges8;

    public r8h1(eafv buttonBar) {
        super(MIDlet.ges8());
        this.ges8 = buttonBar;
    }

    @Override
    public hnu6 ges8() {
        return ges8.rwij();               
    }
}
