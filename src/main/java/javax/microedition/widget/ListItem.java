package javax.microedition.widget;

import onyx.ui.view.ItemDescriptor;

/**
 * A list row: its texts, images and commands, and the layout type they call for (0 to 7).
 */
public class ListItem {
	public String label;
	/**
	 * Second line of text, or null.
	 */
	public String label2;
	public Image image;
	public Image secondImage;
	public boolean showSecondIcon;
	public boolean strikeThrough;
	public boolean checked;
	/**
	 * Stars shown with the second line; negative for none.
	 */
	public int rating = -1;
	public int type;
	/**
	 * Commands of the row (its context menu).
	 */
	public Command[] items;

	public ListItem(String label, Image image) {
		this.label = label;
		this.image = image;
		type = image != null ? 1 : 0;
	}

	public ListItem(ItemDescriptor d) {
		label = d.name;
		image = d.image;
		secondImage = d.icon;
		items = d.items;
		checked = d.checked;
		rating = d.minWidth;
		label2 = d.label != null && d.label.length() > 0 ? d.label : null;
		showSecondIcon = items != null && items.length > 0;
		boolean secondIcon = secondImage != null || showSecondIcon;
		if (label2 != null && rating >= 0)
			type = secondIcon ? 7 : 6;
		else if (label2 != null)
			type = secondIcon ? 5 : 2;
		else if (secondIcon)
			type = 4;
		else
			type = image != null ? 1 : 0;
	}

	public String getText() {
		return label;
	}

	@Override
	public String toString() {
		return label;
	}
}
