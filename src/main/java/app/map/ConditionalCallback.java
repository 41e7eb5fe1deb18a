/*
 * Refreshes the parent dialog's list when executed and, once finished, cancels that dialog only if
 * the constructor's flag was set.
 */
package app.map;

import fendelor.app.util.ExecutorBound;

class ConditionalCallback extends ExecutorBound {
		final MapManagementDialog parent;
		final boolean callOnStop;
		ConditionalCallback(MapManagementDialog parent, boolean next) {
			this.parent = parent;
			this.callOnStop = next;
		}
		
		@Override
		public void execute() {
			parent.refreshList();
		}
		
		@Override
		public void onFinished() {
			if (callOnStop) {
				parent.onCancel();
			}
		}
	}
