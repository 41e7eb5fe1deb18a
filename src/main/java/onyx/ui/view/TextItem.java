package onyx.ui.view;

import javax.microedition.widget.av5z;

public class TextItem extends av5z {
	private BooleanSink expandable;

	public TextItem(String name, int type) {
		this(name, type, 99);
	}

	public TextItem(String name, int type, int indentLevel) {
		super(name, type, indentLevel);
		// Only subclasses that also implement BooleanSink get setEnabled(true); for others
		// expandable stays null.
		if (this instanceof BooleanSink)
			expandable = (BooleanSink) this;

		if (expandable != null)
			expandable.setEnabled(true);
	}

	public TextItem(String name) {
		this(name, 8);
	}

}
