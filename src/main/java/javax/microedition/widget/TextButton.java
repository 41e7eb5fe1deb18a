/*
 * Text item shown through a TextView peer. Style 2 uses a StyledButtonPeer with bold white text on
 * the custom_button background at a fixed 36dp height; any other style uses a qo2o peer with
 * wrapped height and the default text color. setEnabled greys the text of non-styled buttons when
 * disabled and restores it when enabled. toString joins label and text.
 */
package javax.microedition.widget;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.microedition.midlet.MIDlet;

import fendelor.apps.navBrowser.R;

public class TextButton extends BaseItem {

    /** StringItem.setText: sets the text shown (Label's setText comes here, so no loop back). */
    public void ilgi(String text) {
        super.setText(text);
    }

    public TextButton(String label, String content) {
        this(label, content, 0);
    }

    public TextButton(String label, String content, int style) {
        super(label);
        this.style = style;
        // The peer must exist before getPeerView is cast to TextView below.
        setPeer( 2 == style ? new StyledButtonPeer(this) : new qo2o(this));
        TextView tv = (TextView) getPeerView();
        tv.setFocusable(true);
        tv.setClickable(true);
        tv.setTextColor(0xf0053868);
        setText(content);
        if (2 == style) {
            tv.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, MIDlet.dpToPx(36), 1.0f);
            tv.setLayoutParams(layoutParams);
            tv.setBackgroundResource(R.drawable.custom_button);
            tv.setTextColor(0xffffffff);
        }
        else {
            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        }
    }

    private int style;

    @Override
    public void setEnabled(boolean honor) {
        TextView tv = (TextView) getPeerView();
        tv.setEnabled(honor);
        // Styled buttons keep their white text; only their enabled state changes.
        if (2 != style) {
            if (honor)
                tv.setTextColor(0xf0053868);
            else
                tv.setTextColor(0x60606060);
        }
    }

    @Override
    public String toString() {
        // Example: label "Name" with text "Bob" gives "Name : Bob".
        return getLabel() + " : " + getText();
    }


}
