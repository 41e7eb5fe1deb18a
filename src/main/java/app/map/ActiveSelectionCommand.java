/*
 * Menu command that, when executed, resets its owning MapMenu and records itself as the menu's
 * toggleCommand; it is visible only while some other command is the recorded one.
 */
package app.map;

import fendelor.apps.commands.AbstractCommand;
import fendelor.apps.commands.MapNode;
import fendelor.apps.commands.CommandGroup;
import fendelor.apps.commands.SideVisibility;

class ActiveSelectionCommand extends AbstractCommand {
	final MapMenu owner;

	ActiveSelectionCommand(MapMenu menu, CommandGroup icon, SideVisibility visibility) {
		super(icon, visibility);
		owner = menu;
	}

	@Override
	public Object execute(MapNode context) {
		owner.reset();
		owner.toggleCommand = this;
		return null;
	}

	@Override
	public boolean isVisible() {
		return owner.toggleCommand != this;
	}
}
