/*
 * File task that writes its track to the result stream in the track's own save format; the input
 * stream and client data are not used.
 */
package fendelor.track;

import java.io.InputStream;
import java.io.OutputStream;

import fendelor.archive.FileTask;

/**
	Task to write a track file in the background.
*/
class ExportWriter extends FileTask
{
final Track track;


ExportWriter(Track track, String fileName, int mode)
{
	super(fileName, mode);

	this.track = track;
}


@Override
protected void transferData(InputStream in, OutputStream resultStream, Object clientData)
{
	track.writeTrack(resultStream, track.saveFormat, 0, operation);
}
}
