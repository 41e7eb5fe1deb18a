package fendelor.track.gpx;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.time.Instant;

import fendelor.archive.FileTask;
import fendelor.app.util.ObjectList;
import fendelor.track.Track;
import fendelor.track.TrackPoint;

/**
	Writes a track as GPX 1.1: the pending points with extras as waypoints (wpt), then one track
	(trk) whose points are split into segments (trkseg) at each new-segment command.
*/
public class GpxWriter
{

/**
	Writes the track to its own source url.
*/
public void write(Track track)
{
	write(track, track.getSourceUrl());
}


/**
	Writes the track to the given file url, replacing the file.
*/
public void write(final Track track, String url)
{
	new FileTask(url, 3) {
		@Override
		protected void transferData(InputStream in, OutputStream out, Object clientData) {
			try {
				write(track, out);
			} catch (IOException ex) {
				throw new RuntimeException(ex);
			}
		}
	}.execute();
}


/**
	Writes the track in GPX format to the stream, UTF-8 encoded.
*/
public void write(Track track, OutputStream stream) throws IOException
{
	Writer out = new OutputStreamWriter(stream, "UTF-8");
	out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
	out.write("<gpx version=\"1.1\" creator=\"fendelor\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n");

	ObjectList waypoints = track.getSegments();
	int count = waypoints != null ? waypoints.getSize() : 0;
	for (int ii = 0; ii < count; ii++) {
		TrackPoint point = (TrackPoint) waypoints.get(ii);
		if (point.isVisible()) {
			writePoint(out, "wpt", point, point.getDocumentOrName(), " ");
		}
	}

	out.write(" <trk>\n  <name>" + escape(track.getDisplayName()) + "</name>\n  <trkseg>\n");
	ObjectList points = track.getPoints();
	int size = points.getSize();
	for (int ii = 0; ii < size; ii++) {
		TrackPoint point = (TrackPoint) points.get(ii);
		// a new-segment command closes the running segment
		if (ii > 0 && isSegmentBreak(point)) {
			out.write("  </trkseg>\n  <trkseg>\n");
		}
		writePoint(out, "trkpt", point, null, "   ");
	}
	out.write("  </trkseg>\n </trk>\n</gpx>\n");
	out.flush();
}


private static boolean isSegmentBreak(TrackPoint point)
{
	String extra = point.getExtra(0);
	return extra != null && extra.startsWith("#CMDNewSegment");
}


private static void writePoint(Writer out, String tag, TrackPoint point, String name, String indent) throws IOException
{
	out.write(indent + "<" + tag + " lat=\"" + point.getLatitude() + "\" lon=\"" + point.getLongitude() + "\">");
	// -1 means no altitude
	if (point.getAltitude() != -1.0F) {
		out.write("<ele>" + point.getAltitude() + "</ele>");
	}
	if (point.time > 0) {
		out.write("<time>" + Instant.ofEpochSecond(point.time).toString() + "</time>");
	}
	if (name != null) {
		out.write("<name>" + escape(name) + "</name>");
	}
	out.write("</" + tag + ">\n");
}


private static String escape(String text)
{
	StringBuffer buf = new StringBuffer();
	for (int ii = 0; ii < text.length(); ii++) {
		char c = text.charAt(ii);
		switch (c) {
			case '&': buf.append("&amp;"); break;
			case '<': buf.append("&lt;"); break;
			case '>': buf.append("&gt;"); break;
			case '"': buf.append("&quot;"); break;
			default: buf.append(c); break;
		}
	}
	return buf.toString();
}
}
