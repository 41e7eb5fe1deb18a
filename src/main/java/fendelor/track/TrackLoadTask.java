/*
 * Builds a Track from a path in execute, then acts on it in onFinished according to the owner
 * menu's mode. execute rewrites a path ending in .pk to the tour.trk file inside it and marks the
 * track as pk format. On success onFinished closes the screen, then either calls autoSave(false)
 * and saves the track with no name for the save mode, or hands it to a TileSourceTask for the open
 * mode; any other mode does nothing, and an error is logged instead.
 */
package fendelor.track;

import fendelor.lang.Messages;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;
import fendelor.app.util.TaskExecutor;

class TrackLoadTask extends ExecutorBound {

	Track track;
	final TrackFileMenu owner;
	final String path;
	final boolean newRecording;
	
	
	TrackLoadTask(TrackFileMenu trackFileMenu, String path, boolean newRecording) {
		owner = trackFileMenu;
		this.path = path;
		this.newRecording = newRecording;
	}

	@Override
	public void execute() {
		String path = this.path;
		boolean pk = false;
		
		if(path.endsWith(".pk")) {
			pk = true;
			path += "/tour.trk";
		}
		track = this.newRecording ? new Track(this.newRecording, path, false) : new Track(false, path, true);
		track.pkFormat = pk;
	}

	@Override
	public void onFinished() {
		if (error == null) {
			if (owner.mode == owner.owner.cmdSave) {
				owner.owner.selfRef.dismissScreen();
				track.autoSave(false);
				owner.owner.saveTrackAs((String) null, track);
			}
			else if (owner.mode == owner.owner.cmdOpenTracks) {
				owner.owner.selfRef.dismissScreen();
				TrackLoadCallback r = new TrackLoadCallback(this);
				TaskExecutor.execute(new TileSourceTask(this, r));
			}
		}
		else {
			Logger.logException2(Messages.TRACK_ERROR
			, error);
		}
	}
}
