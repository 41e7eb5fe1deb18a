/*
 * Calls the owning RadioGroupItem's update whenever the group's checked button changes, ignoring
 * the new id.
 */
package javax.microedition.widget.item;

import android.widget.RadioGroup;

class RadioGroupCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final RadioGroupItem owner;

	RadioGroupCheckedListener(final RadioGroupItem radioGroupItem) {
		this.owner = radioGroupItem;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		owner.update();
	}
}
