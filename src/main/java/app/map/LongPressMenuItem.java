/*
 * Toggle button that holds one map node and opens a CommandView for that node alone when pressed
 * long. Any exception from building or showing the view is logged instead of being passed on.
 */
package app.map;

import fendelor.apps.commands.CommandView;
import fendelor.apps.commands.MapNode;
import fendelor.ui.ToggleButton;
import fendelor.app.util.Logger;

class LongPressMenuItem extends ToggleButton {

	final HotButtonManager manager;
	final MapNode node;

	LongPressMenuItem(HotButtonManager hotButtonManager, int id,
			String position, String label, boolean versionText, Object label2,
			MapNode item) {
		super(id, position, label, versionText, label2);
		manager = hotButtonManager;
		node = item;
	}

	@Override
	public void onLongPress() {
		try {
			new CommandView(new MapNode[] { node }, true).onShow();
		} catch (Exception e) {
			Logger.logException2("#onItemLongPressed",
					e);
		}
	}
}
