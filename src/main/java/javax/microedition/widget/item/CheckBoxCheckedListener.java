/*
 * Calls the owning CheckBoxItem's update on every check change, without looking at which box
 * changed or its new state.
 */
package javax.microedition.widget.item;

import android.widget.CompoundButton;

class CheckBoxCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final CheckBoxItem owner;

	CheckBoxCheckedListener(final CheckBoxItem checkBoxItem) {
	    this.owner = checkBoxItem;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.update();
	}
}
