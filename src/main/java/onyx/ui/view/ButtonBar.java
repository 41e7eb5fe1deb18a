package onyx.ui.view;

import javax.microedition.widget.hnu6;

public class ButtonBar extends HorizontalRow {
	public ButtonBar(IndexedItem[] cells) {
		super(cells);
	}

	/**
	 * Builds a bar of four cells, each with weight 1, so they share the row width equally.
	 */
	public static ButtonBar ofFour(hnu6 item1,
			hnu6 item2, hnu6 item3, hnu6 item4) {
		return new ButtonBar(new IndexedItem[] {
			new IndexedItem(item1, 1),
			new IndexedItem(item2, 1),
			new IndexedItem(item3, 1),
			new IndexedItem(item4, 1)
		});
	}
}
