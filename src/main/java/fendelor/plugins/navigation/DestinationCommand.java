/*
 * Map command that opens the destination input through the NavigationStarter instance. It depends
 * on NavigationStarter.init having run, and it returns null.
 */
package fendelor.plugins.navigation;

import fendelor.apps.commands.AbstractCommand;
import fendelor.apps.commands.MapNode;
import fendelor.apps.commands.CommandGroup;
import fendelor.apps.commands.SideVisibility;

final class DestinationCommand extends AbstractCommand{

	DestinationCommand(CommandGroup menuActionId,SideVisibility side) {
		super(menuActionId,side);
	}

	public Object execute(MapNode tree) {
		NavigationStarter.instance.startDestination();return null;
	}
}
