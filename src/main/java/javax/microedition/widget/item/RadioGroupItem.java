/*
 * CheckableItem whose options are RadioButtons in a RadioGroup, so at most one stays checked. A
 * single listener on the group, not one on each button, reports changes.
 */
package javax.microedition.widget.item;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import javax.microedition.midlet.MIDlet;

import fendelor.apps.navBrowser.R;

public class RadioGroupItem extends CheckableItem {
    protected TextView createOptionView() {
	    RadioButton rb = new RadioButton(MIDlet.getContext());
		rb.setButtonDrawable(R.drawable.custom_radio);
		rb.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
		return rb;
    }

    /**
     * The group is attached only by the super call, so the listener is set afterwards.
     */
    public RadioGroupItem(String label) {
	    super(label, createContainer());
	    ((RadioGroup)this.getContainer()).setOnCheckedChangeListener(new RadioGroupCheckedListener(this));
    }
    
    /**
     * Static for use in the super call; the group gets weight 1 and fills the parent's width.
     */
    private final static ViewGroup createContainer() {
	    RadioGroup container = new RadioGroup(MIDlet.getContext());
	    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
	    container.setLayoutParams(params);
	    return container;
    }
}
