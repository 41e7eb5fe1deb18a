/*
 * Background task that builds a Track for fileName, lets the menu owner's owner fill it with
 * fillTrack and saves it with argument 4; once finished, it calls close on the file menu.
 */
package fendelor.track;

import fendelor.app.util.ExecutorBound;

class TrackSaveTask extends ExecutorBound {
	
	final TrackFileMenu owner;
	final String fileName;
	final TrackFileMenu2 format;
	
	TrackSaveTask(TrackFileMenu t, String f, TrackFileMenu2 format) {
		super();
		owner = t;
		fileName = f;
		this.format = format;
	}

	@Override
	public void execute() {
		Track t = new Track(fileName, true);
		owner.owner.fillTrack(t);
		t.save(4);
	}

	@Override
	public void onFinished() {
		format.close();
	}

}
