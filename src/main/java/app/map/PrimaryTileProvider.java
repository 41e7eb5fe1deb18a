/*
 * A menu bar that keeps a HotButtonManager and sizes each item with the static
 * HotButtonManager.executeCommand for that item.
 */
package app.map;

import fendelor.ui.Alignment;
import fendelor.ui.InputTarget;
import fendelor.ui.MenuBar;

class PrimaryTileProvider extends MenuBar {
	final HotButtonManager manager;

	PrimaryTileProvider(HotButtonManager manager, InputTarget[] btArgs, Alignment horizontal) {
		super(btArgs, horizontal);
		this.manager = manager;
	}
	@Override
	public int measureItem(InputTarget that) {
		return HotButtonManager.executeCommand(that);
	}
}
