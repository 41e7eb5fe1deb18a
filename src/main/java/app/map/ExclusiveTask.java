/*
 * A menu command that opens the slope view and marks itself as the menu's toggle command. While it
 * holds that slot, isVisible reports false, so the command stays hidden until something else takes
 * the slot.
 */
package app.map;

import fendelor.apps.commands.AbstractCommand;
import fendelor.apps.commands.CommandGroup;
import fendelor.apps.commands.MapNode;
import fendelor.apps.commands.SideVisibility;

class ExclusiveTask extends AbstractCommand {

	final MapMenu owner;

	ExclusiveTask(MapMenu menu, CommandGroup id, SideVisibility visibility) {
		super(id, visibility);
		owner = menu;
	}

	@Override
	public Object execute(MapNode layer) {
		// Tilt view driven by the device sensors
		owner.showSlope();
		// Storing this instance in the shared slot is what makes isVisible return false.
		owner.toggleCommand = this;
		return null;
	}

	@Override
	public boolean isVisible() {
		return owner.toggleCommand != this;
	}
}
