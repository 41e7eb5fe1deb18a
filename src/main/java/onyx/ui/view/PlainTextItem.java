package onyx.ui.view;

import javax.microedition.widget.Command;

/**
 * Command with the given name and the fixed constructor arguments 8 and 0.
 */
public class PlainTextItem extends Command {
	public PlainTextItem(String name) {
		super(name, 8, 0);
	}
}
