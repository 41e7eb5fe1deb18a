package app.map;

import fendelor.app.util.ExecutorBound;

class ConditionalCallback extends ExecutorBound {
		final MapManagementDialog parent;
		final boolean callOnStop;
		ConditionalCallback(MapManagementDialog parent, boolean next) {
			this.parent = parent;
			this.callOnStop = next;
		}
		
		/**
		 * Start refreshes the dialog list; stop cancels only if next was true.
		 */
		@Override
		public void onStart() {
			parent.refreshList();
		}
		
		@Override
		public void onStop() {
			if (callOnStop) {
				parent.onCancel();
			}
		}
	}
