/*
 * Options live in an ItemListAdapter shown by the Spinner, which becomes the item's container.
 * Help text is dropped, and the multi-check methods do nothing or return -1. A long press opens
 * the item's command form through SpinnerLongClickListener.
 */
package javax.microedition.widget.item;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import javax.microedition.midlet.MIDlet;
import javax.microedition.widget.BaseItem;
import javax.microedition.widget.Image;
import javax.microedition.widget.ItemListAdapter;
import javax.microedition.widget.pbue;
import javax.microedition.widget.ListItem;
import javax.microedition.widget.SpinnerBackground;

/**
 * pbue over a Spinner with a single selection. selectedIndex is kept in step by
 * SpinnerSelectionListener.
 */
public class SpinnerItem extends BaseItem implements pbue {

	private ItemListAdapter adapter = null;
	/**
	 * Package-private so SpinnerSelectionListener can write it; it starts at 0 before any
	 * selection is reported.
	 */
	int selectedIndex;
	
	public SpinnerItem(String title) {
		super(title);
		Spinner spinner = new Spinner(MIDlet.getContext());
		spinner.setBackgroundDrawable(SpinnerBackground.createBackground());
		final AdapterView.OnItemSelectedListener selectionListener = new SpinnerSelectionListener(this);
		spinner.setOnItemSelectedListener(selectionListener);
		spinner.setOnLongClickListener(new SpinnerLongClickListener(this));
		adapter = new ItemListAdapter(spinner.getContext(), spinner);
		adapter.setTextColor(0xFFFFFFFF);
		spinner.setAdapter(adapter);
		// Alpha 160 of 255 makes the background partly see-through when one is set.
		if (spinner.getBackground() != null) {
			spinner.getBackground().setAlpha(160);
		}

		spinner.setMinimumHeight(MIDlet.scaled(36));
		spinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1));
		// setSelection casts getContainer back to Spinner, so the spinner must be what is attached
		// here.
		attachTo(spinner);
	}

	public int addItem(String label, Image picture) {
		return adapter.addItem(label, picture);
	}

	public int addItem(String label, String helpText, Image picture) {
		return adapter.addItem(label, picture);
	}

	public void clearItems() {
		adapter.clearItems();
	}

	public void setChecked(boolean[] checked) {
	}

	public int getCount() {
		return adapter.items.size();
	}

	/**
	 * Returns -1 whatever the array, and no entries are written.
	 */
	public int getChecked(boolean[] result) {
		return -1;
	}

	public String getItemText(int i) {
		return ((ListItem)adapter.items.get(i)).getText();
	}

	public void updateItem(int i, String item, Image image) {
		adapter.updateItem(i, item, image);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public boolean isItemChecked(int i) {
		return selectedIndex == i;
	}

	public void setSelection(int viewIndex, boolean status) {
		// The index is stored before the spinner is told, so when the spinner reports that same
		// position the listener sees no change and skips update. The status argument is ignored.
		this.selectedIndex = viewIndex;
		((Spinner)this.getContainer()).setSelection(selectedIndex);
	}
	
	public String toString() {
		return getTitle();
	}

	@Override
	protected View getView2() {
		return null;
	}    
}
