package app.map;

import fendelor.util.Task;

class ActionTask extends Task {
	final MapScreen owner;
	final int mode;

	ActionTask(MapScreen owner,String title, int mode) {
		super(title);
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public void execute() throws InterruptedException {
		// A negative mode refreshes the map; any other sets the smallest standard zoom.
		if(mode < 0) {
			this.owner.refreshMap();
		} else {
			this.owner.zoomToMin();
		}
	}
}
