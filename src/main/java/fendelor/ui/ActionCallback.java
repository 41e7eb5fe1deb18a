/*
 * Command that, when executed, asks its list's parent to dispatch the stored item with true and 0,
 * but only if that parent is a MenuList.
 */
package fendelor.ui;

import fendelor.apps.commands.AbstractCommand;
import fendelor.apps.commands.CommandGroup;
import fendelor.apps.commands.MapNode;
import fendelor.apps.commands.SideVisibility;

class ActionCallback extends AbstractCommand {
			
		final ListItem list;
		final ListItem item;
		
		ActionCallback(ListItem list, CommandGroup acquireLabel,
				SideVisibility isRemovable, ListItem item) {
			super(acquireLabel, isRemovable);
			this.list = list;
			this.item = item;
		}
		
		@Override
		public Object execute(MapNode menu) {
			
			if(list.parent instanceof MenuList) {
				((MenuList)list.parent).dispatchCommand(
					true, item, 0);
			}
			
			// The result is null in every case, whether or not anything was dispatched.
			return null;
		}
		
	}
