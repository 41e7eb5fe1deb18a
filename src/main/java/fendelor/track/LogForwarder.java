/*
 * Save-track menu that passes each chosen name to setString on its parent's owner's owner.
 */
package fendelor.track;

import fendelor.coord.Describable;

class LogForwarder extends SaveTrackMenu {
	final LoadRunnable parent;
	LogForwarder(LoadRunnable parent, Describable[] mds) {
		super(mds);
		this.parent = parent;
	}

	@Override
	protected void onNameChosen(String sel) {
		parent.owner.owner.setString(sel);
	}
}
