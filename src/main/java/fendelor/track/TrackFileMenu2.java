package fendelor.track;

import javax.microedition.widget.Command;

import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.ui.Choice;

/**
 * Base for track file choosers. It lists .trk, .pk and .gpx files through TrackFileFilter.
 */
public abstract class TrackFileMenu2 extends Choice {		
	private static final String[] fileExtensions = {".trk", ".pk", ".gpx"};
	private static final String[] exportExtensions =
            {".trk", ".gpx"};

	public TrackFileMenu2(String filename, Command[] options) {
		super(Messages.trackFileTitle, 
			filename, 
			31,												
			fileExtensions,
			new TrackDetailFormatter(), options);
	}

	/** Called with the chosen file. */
	public abstract void onFileChosen(String fileName);

	/** Called with a command chosen on a file. */
	public abstract void onCommand(Command selected, String file);

	/** Called when the chooser is left without a choice. */
	public abstract void onCancel();

	@Override
	public void onPathSelected(String selectedPath) {
		onFileChosen(selectedPath);
	}

	@Override
	public void onOptionSelected(Command option, String value) {
		onCommand(option, value);
	}

	@Override
	public void onBack() {
		onCancel();
	}

	/** Shows a message while a task on the chosen file runs. */
	public void showMessage(String text) {
		showLoading(text);
	}

	public void open() {
		show();
	}

	/** Leaves the chooser for the current canvas, once a task on the chosen file is done. */
	public void close() {
		AppController.showCurrentCanvas();
	}
	
}
