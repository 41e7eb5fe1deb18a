package fendelor.track;

import javax.microedition.widget.av5z;

import fendelor.lang.Messages;
import fendelor.ui.Choice;

/**
 * Base for track file choosers. It lists .trk, .pk and .gpx files through TrackFileFilter.
 */
public abstract class TrackFileMenu2 extends Choice {		
	private static final String[] fileExtensions = {".trk", ".pk", ".gpx"};
	private static final String[] exportExtensions =
            {".trk", ".gpx"};

	public TrackFileMenu2(String filename, av5z[] options) {
		super(Messages.trackFileTitle, 
			filename, 
			31,												
			fileExtensions,
			new TrackFileFilter(), options);
	}
	
}
