package onyx.ui.view;

import javax.microedition.widget.Command;
import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.n5oz;

/**
 * Label item that runs an action when the select command is triggered.
 */
public abstract class ActionLabel extends Label {
	public ActionLabel(String title) {
		super(title);
	}

	public ActionLabel(String desc, String title) {
		super(desc, title);
	}

	protected abstract void onSelectAction();

	/**
	 * Only the n5oz.b_ command runs onSelectAction; other commands and the display argument are
	 * ignored.
	 */
	@Override
	public void ges8(Command action, DisplayItem display) {
		if (action == n5oz.b_) {
			onSelectAction();
		}
	}
}
