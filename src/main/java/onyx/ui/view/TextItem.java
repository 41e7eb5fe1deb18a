package onyx.ui.view;

import javax.microedition.widget.Command;

/**
 * Command that calls setEnabled(true) on itself when a subclass implements BooleanSink; the
 * shorter constructors default the type to 8 and indentLevel to 99.
 */
public class TextItem extends Command {
	private BooleanSink expandable;

	public TextItem(String name, int type) {
		this(name, type, 99);
	}

	public TextItem(String name, int type, int indentLevel) {
		super(name, type, indentLevel);
		if (this instanceof BooleanSink)
			expandable = (BooleanSink) this;

		if (expandable != null)
			expandable.setEnabled(true);
	}

	public TextItem(String name) {
		this(name, 8);
	}

}
