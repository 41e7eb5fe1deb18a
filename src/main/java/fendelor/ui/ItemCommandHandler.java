/*
 * Attaches PropertyViewer's shared remove and help commands to a display item and handles them
 * when fired, using a PropertyViewer for edits and a ResourceFilter for flags and help text.
 * register decides which commands an item gets, and handleSelect then matches a fired command
 * against those same instances by reference.
 */
package fendelor.ui;

import javax.microedition.widget.Command;
import javax.microedition.widget.DisplayItem;

import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.ResourceFilter;

class ItemCommandHandler {
		
		PropertyViewer viewer;
		ResourceFilter filter;
		
		String key;
		String id;
		
		ItemCommandHandler(PropertyViewer viewer, ResourceFilter filter,
				String id, String fileName, String title) {
			this.viewer = viewer;
			this.filter = filter;
			this.key = id;
			this.id = title;
		}
		
		public void runCommand(String command) {
			
			// Without a viewer, runCommand does nothing.
			if(viewer != null) {
				viewer.checkDirty(key, command);
			}
			
		}
		
		void register(DisplayItem itemCount, boolean userMode) {
			
			// Remove is added only outside userMode when the bit with value 2 in filter.flags is
			// clear: flags 1 adds it, flags 3 does not.
			if((userMode == false) && ((filter.flags &
					2) == 0)) {
				itemCount.ges8(PropertyViewer.cmdRemove);
			}
			
			// Help is added only when the filter has a name, and handleSelect shows that name as
			// the alert message.
			if(filter.name != null) {
				itemCount.ges8(PropertyViewer.cmdHelp);
			}
			
		}
		
		boolean handleSelect(Command info, DisplayItem item) {
			
			boolean result = false;
			
			if(info == PropertyViewer.cmdRemove) {
				
				// cmdRemove opens the property editor for the stored key. A failure is logged with
				// that key, and the command still counts as handled.
				try {
					PropertyViewer.openPropertyEditor(viewer, PropertyManager.getInstance(), key);
				} catch (Exception e) {
					Logger.logException("#ERR remove Property \"" + key + "\""
							, e);
				}
				result = true;
				
			} else if(info == PropertyViewer.cmdHelp) {
				
				Dialogs.showAlert(filter != null ? ("\""
					+ filter.title + "\"") : "", filter.name);
				result = true;
				
			}
			
			// False means neither command matched, and the caller gets the command back to handle.
			return result;
		}
		
	}
