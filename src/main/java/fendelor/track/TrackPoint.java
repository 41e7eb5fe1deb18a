package fendelor.track;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Date;

import onyx.util.ArrayOps;
import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.app.util.StringUtil;

/**
	Point on a track providing a position and optionally extra data fields.
*/
public class TrackPoint extends GeoPoint
{
//
//  Constants
//
/** Buffer for temporary splitting. */
// Note: not reentrant!
static private String[] PARTS = new String[5];


//
//  Fields
//
public int index;
/**
	Point creation time in seconds.
*/
public long time = 0;

/**
	Optional extra fields.
*/
public ScriptLine extras = null;
/**
 * -1 means no sort key or order has been set.
 */
public int sortKey = -1, sortOrder = -1;
/**
	Speed at the point, -1 when not known.
*/
private float speed = -1.0F;


//
//  Constructors
//
public TrackPoint()
{
	super(0.0, 0.0, -1.0F);
}


/**
	Load a point from the stream.
*/
public TrackPoint(DataInputStream in)
throws IOException
{
	super(0.0, 0.0, -1.0F);
	readFrom(in);
}


/**
	Create a new point with given coordinates and markup.
*/
public TrackPoint(String 	 coordinates, // longitude, latitude [, altitude [, time]]
				  String 	 description) // description
{
	super(true);
	if (coordinates == null) {
		throw new IllegalArgumentException(Messages.missingCoordinates);
	}

	// n is treated as the number of ';' parts; the first part holds the coordinates and the rest
	// become extras.
	int n = StringUtil.split(coordinates, 59 /*';'*/, PARTS) + 1;
	if (PARTS.length <= 0) {
		throw new IllegalArgumentException(StringUtil.format(Messages.invalidPoint, new String[] {coordinates}));
	}
	String coords = StringUtil.unquote(PARTS[0]);

	if (n > 1) {
		// Extras come from parts 1 to n-1 and must be built now, since the next split overwrites
		// the shared PARTS buffer.
		extras = ScriptLine.fromRange(PARTS, n, 1);
		if (extras != null) {
			extras.label = description;
		}
	}

	int n2 = StringUtil.split(coords, 44 /*','*/, PARTS) + 1;
	// Accepts 2 to 4 fields: longitude, latitude (the order describe writes), then optional
	// altitude and time; e.g. "8.2,47.5,400" sets altitude 400 and leaves time at 0.
	if ((n2 < 2)  ||  (n2 > 4)) {
		throw new IllegalArgumentException(StringUtil.format(Messages.invalidCoordinates, new String[] {PARTS[0]}));
	}

	setLongitude(ArrayOps.parseCoordinate(PARTS[0]));
	setLatitude(ArrayOps.parseCoordinate(PARTS[1]));
	// Altitude stays -1 when not given.
	setAltitude(-1.0F);
 	if (n2 > 2) {
		setAltitude(ArrayOps.parseAltitude(PARTS[2]));
	}
	if (n2 > 3) {
		time = Long.parseLong(PARTS[3]);
	}
}


/**
	Create a copy of a point with the given extras, label and time in seconds.
*/
public TrackPoint(GeoPoint src, String extras, String label, long time)
{
	super(0.0, 0.0, -1.0F);
	copyFrom(src);
	this.time = time;
	setExtras(extras);
	if (this.extras != null) {
		this.extras.label = label;
	}
}


public TrackPoint(GeoPoint src, String extras, String label)
{
	// Time defaults to now in seconds, but a TrackPoint source keeps its own time.
	this(src, extras, label, System.currentTimeMillis() / 1000);
	if (src instanceof TrackPoint) {
		time = ((TrackPoint) src).time;
	}
}


public void setExtras(String ex)
{
	if (ex != null) {
		extras = ScriptLine.fromParts(StringUtil.split(ex, 59 /*';'*/, -1), 0);
	}
}


public static TrackPoint fromExtras(String ex)
{
	TrackPoint point = new TrackPoint();
	point.extras = ScriptLine.parse(ex);
	return point;
}


/**
	Load a point from the stream.
*/
private void readFrom(DataInputStream in)
throws IOException
{
	int lat = in.readInt();
	int lon = in.readInt();
	short alt = -1;

	// High bit of lon means an altitude short and a time int follow; high bit of lat means extras
	// follow, read after them.
	if ((lon & 0x80000000) != 0) {
		alt  = in.readShort();
		time = in.readInt();
		lon  = lon & 0x7FFFFFFF;
	}
	if ((lat & 0x80000000) != 0) {
		extras = ScriptLine.read(in);
		lat = lat & 0x7FFFFFFF;
	}
	// Coordinates are stored times 5,000,000; e.g. 237500000 becomes 47.5.
	setLatitude(lat / 5E06);
	setLongitude(lon / 5E06);
	setAltitude((float) alt);
}


public String describe(int version)
{
 	StringBuffer buf = new StringBuffer();
	// Version 2 writes longitude and latitude, version 3 adds altitude, and any other version adds
	// time too.
	switch (version) {
		case 2:
			buf.append("(" + getLongitude() + "," + getLatitude() + ")");
			break;
		case 3:
			buf.append("(" + getLongitude() + "," + getLatitude() + "," + getAltitude() + ")");
			break;
		default:
			buf.append("(" + getLongitude() + "," + getLatitude() + "," + getAltitude() + "," + time + ")");
			break;
	}
    if (extras != null) {
    	buf.append(";");
        buf.append(extras.toString());
    }
    return buf.toString();
}


public float getSpeed()
{
	return speed;
}


public void setSpeed(float speed_)
{
	speed = speed_;
}


/**
	Whether the point does not come before the other one: only two points that both carry a
	time are compared; equal times count as after.
*/
public boolean isAfter(TrackPoint other)
{
	return time <= 0 || other.time <= 0 || time >= other.time;
}


/**
	A segment point is one whose extras are shown on the map (a waypoint), not a track point.
*/
public boolean isSegmentPoint()
{
	return isVisible();
}


/**
	The distance along the track at which the point was added.
*/
public int getDistance()
{
	return index;
}


/**
	The larger of the latitude and longitude differences, in degrees.
*/
public double coordDelta(GeoPoint other)
{
	return Math.max(Math.abs(getLatitude() - other.getLatitude()), Math.abs(getLongitude() - other.getLongitude()));
}


/**
	Moves this top-left corner (the recorder's minCorner, which starts at latitude -89 and
	longitude 179) out to the point: latitude up, longitude down; true when it moved.
*/
public boolean extendsTo(GeoPoint p)
{
	boolean moved = false;
	if (p.getLatitude() > getLatitude()) {
		setLatitude(p.getLatitude());
		moved = true;
	}
	if (p.getLongitude() < getLongitude()) {
		setLongitude(p.getLongitude());
		moved = true;
	}
	return moved;
}


/**
	Moves this bottom-right corner (the recorder's maxCorner, which starts at latitude 89 and
	longitude -179) out to the point: latitude down, longitude up; true when it moved.
*/
public boolean extendsMaxTo(GeoPoint p)
{
	boolean moved = false;
	if (p.getLatitude() < getLatitude()) {
		setLatitude(p.getLatitude());
		moved = true;
	}
	if (p.getLongitude() > getLongitude()) {
		setLongitude(p.getLongitude());
		moved = true;
	}
	return moved;
}


public long getTimeMillis()
{
	// time holds seconds; e.g. 1000 gives 1,000,000 ms.
	return time * 1000;
}


public void setTimeMillis(long time_)
{
	// Truncates to whole seconds; e.g. 1999 ms becomes 1.
	time = time_ / 1000;
}


public Date getDate()
{
	return new Date(time * 1000);
}


public ScriptLine getExtras()
{
	return extras;
}


public int getExtrasCount()
{
	return extras == null ? 0 : extras.size();
}


/**
	Return a specific extra field of the object.

		@param idx
			index of the field to return (base 0).
		@return
			the field, or null if the point has no extras.
*/
public String getExtra(int idx)
{
	return extras == null ? null : extras.getPart(idx);
}


public boolean isDocument()
{
	String s = getExtra(0);
	// Document points are those whose first extra starts with "doc=".
	return s != null  &&  s.startsWith("doc=");
}


public String getDocumentName()
{
	String s = getExtra(0);
	return s != null  &&  s.startsWith("doc=") ? s.substring(4) : null;
}


/**
	Return the document or name of the point.
*/
public String getDocumentOrName()
{
	// For document points the second extra is the name, or unnamedDocument; without extras the
	// result is null.
	String name = getExtra(0);
	if (name != null) {
		if (name.startsWith("doc=")) {
			name = getExtra(1);
			if (name == null) {
				name = Messages.unnamedDocument;
			}
		}
	}
	return name;
}


public boolean hasExtras()
{
	return extras != null;
}


/**
	A point without extras is kept only in memory: the POI cell files store and match points
	by their extras.
*/
public boolean isVolatile()
{
	return extras == null;
}


public boolean isVisible()
{
	// Flag bit 1 hides the point and bit 2 makes it unselectable; a point without extras is
	// neither visible nor selectable.
	return extras != null  &&  (extras.flags & 1) == 0;
}


public boolean isSelectable()
{
	return extras != null  &&  (extras.flags & 2) == 0;
}


public boolean hasFlag(int flags)
{
	return extras != null  &&  (extras.flags & flags) != 0;
}


public boolean isDocumentFlag()
{
	// Shares bit 2 with the unselectable flag.
	return hasFlag(2);
}


public boolean isStartMarker()
{
	// A time of -3 marks the start; setStartMarker(false) does not clear it.
	return time == -3L;
}


public void setStartMarker(boolean value)
{
	if (value) {
		time = -3L;
	}
}


public void setExtrasObject(ScriptLine extras_)
{
	extras = extras_;
}


public void setSortKeys(int sortKey_, int sortOrder_)
{
	sortKey = sortKey_;
	sortOrder = sortOrder_;
}


/**
	Compare the sort keys with those of another point.
*/
public int compareSortKey(TrackPoint pt)
{
	return ArrayOps.distance(sortKey, sortOrder, pt.sortKey, pt.sortOrder);
}
}
