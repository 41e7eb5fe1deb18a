/*
 * On a long press, anchors the SpinnerItem's command Form to the pressed view and shows it; the
 * press is consumed even when there is no form.
 */
package javax.microedition.widget.item;

import android.view.View;

import javax.microedition.widget.Form;

class SpinnerLongClickListener implements View.OnLongClickListener {

	final SpinnerItem owner;

	SpinnerLongClickListener(final SpinnerItem spinnerItem) {
	    this.owner = spinnerItem;
	}

	public boolean onLongClick(View v) {
	    final Form parent = owner.getCommands();
	    if (parent != null) {
		    parent.setAnchor(v);
		    parent.show();
		}
	    return true;
	}
}
