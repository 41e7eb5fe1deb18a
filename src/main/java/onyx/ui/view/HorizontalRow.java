/*
 * Lays several items side by side in one horizontal LinearLayout, which getView returns. The base
 * class is the imported widget ButtonBar, because a single-type import wins over the same-named
 * class in this package. Each cell's view, taken from ch5e, gets a weight equal to the cell's
 * index field. Listener and dialog host settings go to the base first and then to every cell's
 * item.
 */
package onyx.ui.view;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import javax.microedition.midlet.MIDlet;
import javax.microedition.widget.ButtonBar;
import javax.microedition.widget.ItemListener;
import javax.microedition.widget.Form;

/**
 * Lays out items in a single row.
 */
public class HorizontalRow extends ButtonBar {
	private LinearLayout row = new LinearLayout(MIDlet.ges8());
	public IndexedItem[] cells;

	public void attachTo(Form host) {
		host.ilgi(this);
	}

	public HorizontalRow(IndexedItem[] cells) {
		this.cells = cells;

		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		for (int i = 0; i < cells.length; i++) {
			IndexedItem item = cells[i];
			View view = item.item.ch5e();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, item.index);
			// The first cell gets no left margin, and each later one gets MIDlet.ges8(2).
			layoutParams
			.leftMargin = (MIDlet.ges8(i == 0 ? 0 : 2));
			layoutParams.gravity = Gravity.CENTER_VERTICAL;

			view.setLayoutParams(layoutParams);

			row.addView(view);
		}
	}

	@Override
	public void setListener(ItemListener listener) {
		super.setListener(listener);
		for (int i = 0; i < cells.length; i++) {
			cells[i].item.ges8(listener);
		}
	}

	@Override
	public View getView() {
		return row;
	}

	@Override
	public void setDialogHost(Form dialog) {
		super.setDialogHost(dialog);
		for (IndexedItem cell : cells) {
			cell.item.ges8(dialog);
		}
	}
}
