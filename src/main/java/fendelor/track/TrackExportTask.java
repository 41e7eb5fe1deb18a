/*
 * Background task that builds a Track from fileName and exports it with a TrackExporter; once
 * finished, it calls close on the file menu, which by default returns to the current canvas.
 */
package fendelor.track;

import fendelor.track.export.TrackExporter;
import fendelor.app.util.ExecutorBound;

class TrackExportTask extends ExecutorBound {
		
	final TrackFileMenu owner;
	final String fileName;
	final TrackFileMenu2 format;
	
	TrackExportTask(TrackFileMenu t, String f, TrackFileMenu2 format) {
		super();
		owner = t;
		fileName = f;
		this.format = format;
	}

	@Override
	public void execute() {
		Track t = new Track(fileName, true);
		new TrackExporter().export(t);
	}

	@Override
	public void onFinished() {
		format.close();
	}

}
