/*
 * File chooser menu for track management. Choosing a file starts a TrackLoadTask, and the export
 * and track-list commands start export or save tasks only for names ending in .trk. The tracks-dir
 * command marks an open as pending and reuses the same load path, while any other command clears
 * that flag. Cancelling returns to the current canvas.
 */
package fendelor.track;

import javax.microedition.widget.Command;

import fendelor.ui.AppController;
import fendelor.lang.Messages;
import fendelor.app.util.TaskExecutor;

/**
	File menu for the track management function.
*/
class TrackFileMenu extends TrackFileMenu2
{
final TrackManagementDialog owner;
final int mode;

/** Set when the open command was chosen. */
boolean pending;


TrackFileMenu(TrackManagementDialog owner_, String filter, Command[] cmds, int mode_)
{
	super(filter, cmds);
	owner = owner_;
	mode = mode_;
}


@Override
public void onFileChosen(String fileName)
{
	// The load updates an existing track only when this menu's mode equals the dialog's save
	// command value.
	boolean update = (mode == owner.cmdSave);
	TaskExecutor.execute(new TrackLoadTask(this, fileName, update));
}
	

@Override
public void onCommand(Command selected, String file)
{
	if (selected == TrackManagementDialog.cmdExportTrack) {
		if (file.endsWith(".trk")) {
			showMessage(Messages.exportingTrack);
			TaskExecutor.execute(new TrackExportTask(this, file, this));
		}
	} else if (selected == TrackManagementDialog.cmdTrackList) {
		if (file.endsWith(".trk")) {
			showMessage(Messages.savingTrack);
			TaskExecutor.execute(new TrackSaveTask(this, file, this));
		}
	} else if (selected == TrackManagementDialog.cmdTracksDir) {
		pending = true;
		onFileChosen(file);
	} else {
		pending = false;
	}
}


/**
	Show the current canvas again.
*/
@Override
public void onCancel()
{
	AppController.showCurrentCanvas();
}
}
