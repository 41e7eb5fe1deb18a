/*
 * Reads a polyline shape. After skipping the bounding box it reads the part count, the point
 * count, one start index per part, and then the points. Parts are consecutive slices of the point
 * array, so part i runs from partIndices[i] up to the next start, or up to the end for the last
 * part.
 */
package fendelor.map.shapefile.reader;

import fendelor.archive.DataReader;
import fendelor.coord.Disposable;

public class PolyLineRecord extends ShapeRecord
{
	public int[] partIndices;

	public Point[] points;

	public PolyLineRecord(final ShapeRecordHeader header)
	{
		super(header);
	}

	public void read(final DataReader stream, final Disposable transform)
	{
		// skip bounds box
		stream.skipBytes(32);
		final int partCount = stream.readInt(false);

		// Example: one part and two points need 4 + 32 = 36 bytes beyond the first 44, so the
		// content length must be at least 80.
		final int pointCount = stream.readInt(false);

		// shape type, bounding box and both counts take 44 bytes, each part index 4, each point 16
		if (partCount < 0 || pointCount < 0 || 4L * partCount + 16L * pointCount > header.contentLength - 44L)
		{
			throw new RuntimeException("Invalid part count " + partCount + " or point count " + pointCount + " for content length " + header.contentLength);
		}

		partIndices = new int[partCount];
		for (int i = 0; i < partCount; i++)
		{
			partIndices[i] = stream.readInt(false);

			// A start equal to pointCount is accepted and gives an empty part.
			if (partIndices[i] < 0 || partIndices[i] > pointCount)
			{
				throw new RuntimeException("Invalid part index " + partIndices[i] + " for point count " + pointCount);
			}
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
		sb.append("(" + getFirstValue() + ")PolyLineRecord,");

		for (int i = 0; i < partIndices.length; i++)
		{
			// a part ends where the next one starts, the last one at the end of the points
			final int indexNext = (i < partIndices.length - 1) ? partIndices[i + 1] : points.length;

			// Example: starts {0, 3} over 5 points print "#0,3" with three points, then "#3,2"
			// with two points.
			sb.append("#");
			sb.append(partIndices[i]).append(",");
			sb.append(String.valueOf(indexNext - partIndices[i]));

			for (int p = partIndices[i]; p < indexNext; p++)
			{
				sb.append(points[p].toString());
			}
		}

		return sb.toString();
	}
}
