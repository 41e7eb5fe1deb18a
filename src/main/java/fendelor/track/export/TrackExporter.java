package fendelor.track.export;

import fendelor.track.Track;
import fendelor.track.gpx.GpxWriter;

/**
	Exports a track file to GPX: the file "name.gpx" is written beside the track's own file.
*/
public class TrackExporter
{

public void export(Track track)
{
	new GpxWriter().write(track, exportUrl(track.getSourceUrl()));
}


/**
	The url of the exported file: the extension of the track file becomes ".gpx"; a track inside
	a tour archive ("dir/name.pk/tour.trk") is exported beside the archive as "dir/name.gpx".
*/
public static String exportUrl(String url)
{
	int pk = url.indexOf(".pk/");
	if (pk != -1) {
		return url.substring(0, pk) + ".gpx";
	}
	int slash = url.lastIndexOf('/');
	int dot = url.lastIndexOf('.');
	if (dot > slash) {
		url = url.substring(0, dot);
	}
	return url + ".gpx";
}
}
