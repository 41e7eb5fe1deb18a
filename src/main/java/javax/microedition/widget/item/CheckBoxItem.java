/*
 * CheckableItem whose options are CheckBoxes stacked in a vertical LinearLayout. Each box uses
 * CheckBoxDrawable's state list and reports changes through CheckBoxCheckedListener.
 */
package javax.microedition.widget.item;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.microedition.midlet.MIDlet;
import javax.microedition.widget.CheckBoxDrawable;

public class CheckBoxItem extends CheckableItem {
	/**
	 * Called by CheckableItem.addItem once per option, so every box gets its own drawable and
	 * listener.
	 */
	protected TextView createOptionView() {
	    CheckBox cb = new CheckBox(MIDlet.getContext());
	    cb.setButtonDrawable(CheckBoxDrawable.createCheckBoxDrawable());
	    cb.setOnCheckedChangeListener(new CheckBoxCheckedListener(this));
	    return cb;
	}

    public CheckBoxItem(String label) {
	    super(label, createContainer());
    }
    
    /**
     * Static because it runs in the super call, before the instance exists; the group gets layout
     * weight 1 and scaled top padding.
     */
    private final static ViewGroup createContainer() {
	    LinearLayout container = new LinearLayout(MIDlet.getContext());
	    container.setOrientation(LinearLayout.VERTICAL);
	    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
	    container.setLayoutParams(params);
	    container.setPadding(0, MIDlet.scaled(4), 0, 0);
	    return container;
    }
}
