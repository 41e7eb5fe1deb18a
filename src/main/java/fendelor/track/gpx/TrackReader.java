package fendelor.track.gpx;

import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import fendelor.track.ScriptLine;
import fendelor.track.Track;
import fendelor.track.TrackPoint;
import fendelor.xml.XmlParser;

/**
	Reads a GPX file into a track: track points (trkpt) and route points (rtept) go to the
	recorder's points, each track segment after the first starting with a new-segment command,
	and waypoints (wpt) with their name go to the recorder's pending points. A malformed file
	ends in a SAXException, on which Track loads it again with the bytes cleaned.
*/
public class TrackReader extends DefaultHandler
{
private Track track;
private TrackPoint point;
private boolean newSegment;
private int segments;
private String name;
private StringBuffer text = new StringBuffer();


/**
	Parses the stream into the track.
*/
public void read(Track track, InputStream in) throws IOException, SAXException
{
	this.track = track;
	point = null;
	segments = 0;
	track.recorder.hasWaypoints = 0;
	try {
		XmlParser.parse(in, this);
	} catch (ParserConfigurationException ex) {
		throw new SAXException(ex);
	}
}


@Override
public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
{
	String tag = tagName(localName, qName);
	text.setLength(0);
	if (tag.equals("trkseg")) {
		// a segment after the first one starts with a segment break
		newSegment = ++segments > 1;
	} else if (tag.equals("trkpt") || tag.equals("rtept") || tag.equals("wpt")) {
		point = new TrackPoint();
		point.setLatitude(parseNumber(attributes.getValue("lat")));
		point.setLongitude(parseNumber(attributes.getValue("lon")));
		point.setAltitude(-1.0F);
		name = null;
	}
}


@Override
public void characters(char[] ch, int start, int length)
{
	text.append(ch, start, length);
}


@Override
public void endElement(String uri, String localName, String qName) throws SAXException
{
	String tag = tagName(localName, qName);
	if (point == null) {
		return;
	}
	String value = text.toString().trim();
	if (tag.equals("ele")) {
		point.setAltitude((float) parseNumber(value));
	} else if (tag.equals("time")) {
		point.time = parseTime(value);
	} else if (tag.equals("name")) {
		name = value;
	} else if (tag.equals("trkpt") || tag.equals("rtept")) {
		if (newSegment) {
			point.extras = ScriptLine.parse("#CMDNewSegment");
			newSegment = false;
		} else if (name != null && name.length() > 0) {
			point.setExtras(name);
		}
		track.recorder.points.add(point);
		point = null;
	} else if (tag.equals("wpt")) {
		point.setExtras(name != null && name.length() > 0 ? name : "wpt");
		track.recorder.pending.add(point);
		track.recorder.hasWaypoints++;
		point = null;
	}
}


private static String tagName(String localName, String qName)
{
	return localName != null && localName.length() > 0 ? localName : qName;
}


private static double parseNumber(String value) throws SAXException
{
	try {
		return Double.parseDouble(value.trim());
	} catch (RuntimeException ex) {
		throw new SAXException("bad number: " + value);
	}
}


/**
	Returns the time in seconds, 0 when it can't be read.
*/
static long parseTime(String value)
{
	try {
		return OffsetDateTime.parse(value).toEpochSecond();
	} catch (RuntimeException ex) {
		try {
			return LocalDateTime.parse(value).toEpochSecond(ZoneOffset.UTC);
		} catch (RuntimeException ex2) {
			return 0;
		}
	}
}
}
