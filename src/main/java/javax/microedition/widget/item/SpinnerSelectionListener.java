/*
 * Copies the spinner's selected position into SpinnerItem.selectedIndex and calls update only when
 * it changed, so repeated reports of one position notify once; clearing the selection changes
 * nothing.
 */
package javax.microedition.widget.item;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

	final SpinnerItem owner;

	SpinnerSelectionListener(final SpinnerItem spinnerItem) {
	    this.owner = spinnerItem;
	}

	public void onNothingSelected(AdapterView parent) {
	}

	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		if (position != owner.selectedIndex) {
			owner.selectedIndex = position;
			owner.update();
		}
	}
}
