/*
 * A row built from IndexedItem cells; ofFour wraps four display items, each with weight 1, so they
 * take equal shares of the row's spare width.
 */
package onyx.ui.view;

import javax.microedition.widget.DisplayItem;

public class ButtonBar extends HorizontalRow {
	public ButtonBar(IndexedItem[] cells) {
		super(cells);
	}

	public static ButtonBar ofFour(DisplayItem item1,
			DisplayItem item2, DisplayItem item3, DisplayItem item4) {
		return new ButtonBar(new IndexedItem[] {
			new IndexedItem(item1, 1),
			new IndexedItem(item2, 1),
			new IndexedItem(item3, 1),
			new IndexedItem(item4, 1)
		});
	}
}
