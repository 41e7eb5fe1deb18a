/*
 * Exposes a DisplayItem through DisplayProvider and forwards every text change to its a_(),
 * including changes that add or remove nothing.
 */
package javax.microedition.widget;

import android.widget.TextView;

import javax.microedition.midlet.MIDlet;

/**
 * A TextView that tells its DisplayItem about every text change.
 */
class qo2o extends TextView implements DisplayProvider {

    private DisplayItem ges8;

    public qo2o(DisplayItem s) {
        super(MIDlet.ges8());
        ges8 = s;
    }
    
    @Override
    public DisplayItem ges8() {
        return ges8;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
         // TextView's constructor can report its initial text before ges8 is assigned, so the
         // field may still be null here.
         if (ges8!=null) {
            ges8.a_();
        }
    }
}
