/*
 * Deletes the file named by the confirmed item's label in the background, then logs the error or,
 * on success, calls setVisible(true) on the owner's self.
 */
package fendelor.ui;

import fendelor.archive.FileTask;
import fendelor.lang.Messages;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

class ActionRunner extends ExecutorBound {
		
		final DeleteConfirmation task;
		ActionRunner(DeleteConfirmation task) {
			this.task = task;
		}
		@Override
		public void execute() 		{
			FileTask.delete(task.item.label);
		}
		@Override
		public void onFinished() 		{
			if(error == null)
			{
				if (task.owner.dialog != null) {
					// With a dialog present, its last index is passed: a count of 3 gives 2.
					task.owner.self.setVisible(true, task.owner.dialog.getCount() - 1);
				} else {
					task.owner.self.setVisible(true);
				}
			}
			else {
				Logger.logException2(Messages.errorText, error);
			}				
		}
		
	}
