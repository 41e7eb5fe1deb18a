/*
 * Public data fields describing one entry. ChoiceItem.addItem reads its name, image and items
 * array, and toString yields the name.
 */
package onyx.ui.view;

import javax.microedition.widget.Command;
import javax.microedition.widget.Image;

public class ItemDescriptor {
	public String name;
	public Image image;
	public Image icon;
	public ItemDescriptor parent;
	public int index;
	public String label;
	public int flags;
	public int minWidth;
	public boolean checked;
	public boolean compact;
	public Command items[];

	public ItemDescriptor(String text, Image image) {
		// Defaults are an empty label, minWidth -1, not checked, index -1 and not compact.
		init(text, image, "", -1, null, -1, false, -1,false);
	}

	public ItemDescriptor(String text, Image image, String label) {
		init(text, image, label, -1, null, -1, false, -1,false);
	}

	public ItemDescriptor(String text, Image image, String label,
			int minWidth, int index) {
		// This is the only constructor that passes a real index, and it always marks the entry
		// checked.
		init(text, image, label, minWidth, null, -1, true, index,false);
	}

	public ItemDescriptor(String text, Image image, String label,
			int minWidth, boolean checked) {
		init(text, image, label, minWidth, null, -1, checked, -1,false);
	}

	public ItemDescriptor(String text, Image image, String label,
			int minWidth, boolean checked,boolean compact) {
		init(text, image, label, minWidth, null, -1, checked, -1,compact);
	}

	/**
	 * Every constructor ends here with icon null and flags -1; only the six-argument constructor
	 * can set compact.
	 */
	private void init(String name, Image image, String label,
			int minWidth, Image secondaryImage, int flags,
			boolean checked, int index,boolean compact) {
		this.name = name;
		this.image = image;
		this.label = label;
		this.minWidth = minWidth;
		this.icon = secondaryImage;
		this.flags = flags;
		this.checked = checked;
		this.index=index;
		this.compact=compact;
	}

	@Override
	public String toString() {
		return name;
	}
}
