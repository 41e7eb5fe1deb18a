/*
 * Menu command that zooms the menu out and records itself as the menu's toggleCommand. It stays
 * hidden while it holds that slot.
 */
package app.map;

import fendelor.apps.commands.AbstractCommand;
import fendelor.apps.commands.CommandGroup;
import fendelor.apps.commands.MapNode;
import fendelor.apps.commands.SideVisibility;

class SingleInstanceTask extends AbstractCommand {
	final MapMenu menu;

	SingleInstanceTask(MapMenu mapMenu,
			CommandGroup command, SideVisibility sideVisibility) {
		super(command, sideVisibility);
		this.menu = mapMenu;
	}

	@Override
	public Object execute(MapNode source) {
		this.menu.zoomOut();
		// After this assignment isVisible returns false until some other code replaces
		// toggleCommand.
		this.menu.toggleCommand = this;
		return null;
	}

	@Override
	public boolean isVisible() {
		return menu.toggleCommand != this;
	}
}
