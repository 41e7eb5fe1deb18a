/*
 * Reads a multipoint shape. It skips the bounding box, reads the point count, then reads that many
 * points, each passed through the optional transform.
 */
package fendelor.map.shapefile.reader;

import fendelor.archive.DataReader;
import fendelor.coord.Disposable;

public class MultiPointRecord extends ShapeRecord
{
	public Point[] points;

	public MultiPointRecord(final ShapeRecordHeader header)
	{
		super(header);
	}

	public void read(final DataReader stream, final Disposable transform)
	{
		// skip bounding box
		stream.skipBytes(32);

		// The check below uses long arithmetic so a huge count cannot overflow. For example, a
		// content length of 72 bytes allows at most 2 points.
		final int pointCount = stream.readInt(false);

		// shape type, bounding box and point count take 40 bytes, each point 16
		if (pointCount < 0 || 16L * pointCount > header.contentLength - 40L)
		{
			throw new RuntimeException("Invalid point count " + pointCount + " for content length " + header.contentLength);
		}

		points = new Point[pointCount];

		for (int i = 0; i < pointCount; i++)
		{
			points[i] = new Point();
			points[i].read(stream, transform);
		}
	}

	// OVERRIDDEN
	public String toString()
	{
		final StringBuffer sb = new StringBuffer();
		sb.append("MultiPoint,");

		for (int i = 0; i < points.length; i++)
		{
			sb.append(points[i].toString());
		}

		return sb.toString();
	}
}
