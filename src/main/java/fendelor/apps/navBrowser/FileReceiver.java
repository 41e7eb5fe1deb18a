/*
 * Takes a received file, copies it into the current map's tracks directory and opens the copy as a
 * track on the position controller; any exception is logged as a warning.
 */
package fendelor.apps.navBrowser;

import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.FlagValue;
import fendelor.track.Track;
import fendelor.archive.FileTask;
import fendelor.app.util.Logger;
import fendelor.app.util.StringUtil;

public class FileReceiver {
	public FileReceiver() {
	}
	
	public void fileReceived(String path) {
		if (path != null) {
			try {
				String tracksDir = MapRegistry.getCurrentMap()
						.translate("tracks");
				String newPath = StringUtil.joinPath(tracksDir, FileTask
						.getFileName(path));
				// For a .txt file the detector gets a one-element array it may rewrite, and the
				// target name is rebuilt from the base name plus that entry, e.g. notes.txt
				// becomes notes.trk unless the detector changes it.
				if (FileTask.getExtension(path).equals(
						".txt"))
				{
					// the detector may replace the extension
					String[] extension = {
							".trk"
					};
					GpxTypeDetector gpxDetect = new GpxTypeDetector(this,
							path, extension);
					gpxDetect.execute();
				
					newPath = StringUtil.joinPath(tracksDir, 
							FileTask.getBaseName(path)+ extension[0]);
				}
				MapRegistry.getCurrentMap().stopRecording();
				FileTask.copyFile(path, newPath);
				Track listener = new Track(newPath);
				if (listener != null)
					MapRegistry.getCurrentMap()
							.getPositionController().openTrack(listener, false,
									FlagValue.TRUE);
			} catch (Exception e) {
				Logger.warn("#fileReceived", e);
			}
		}
	}
}
