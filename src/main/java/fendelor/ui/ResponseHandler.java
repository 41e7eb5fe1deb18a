package fendelor.ui;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;

import fendelor.app.util.TaskExecutor;

class ResponseHandler extends TitledItem {
			
		final Choice action;
		final ItemDescriptor descriptor;
		final String caption;

		ResponseHandler(Choice action,
				String appName, String title, String detail,
				ItemDescriptor descriptor, String caption) {
			super(appName, title, detail);
			this.action = action;
			this.descriptor = descriptor;
			this.caption = caption;
		}
		
		@Override
		public void ges8(Command info,
				Screen disp) {
			
			// disp must be a TitledItem; any other screen throws ClassCastException.
			TitledItem moment =
				(TitledItem)disp;
			
			// The default command brings the owner's list back at once; every other command runs
			// on the TaskExecutor.
			if(info == AppController.defaultStyle) {
				
				action.self.setVisible(false);
				
			} else {
				TaskExecutor.execute(new RenameAction(this, moment));
			}
			
		}
		
	}
