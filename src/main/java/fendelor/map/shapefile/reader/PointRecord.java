/*
 * The Point is created in the constructor, and read fills it from the two doubles after the shape
 * type. There is no bounding box to skip.
 */
package fendelor.map.shapefile.reader;

import fendelor.archive.DataReader;
import fendelor.coord.Disposable;

public class PointRecord extends ShapeRecord
{
	public Point point;

	public PointRecord(final ShapeRecordHeader header)
	{
		super(header);

		point = new Point();
	}

	public void read(final DataReader stream, final Disposable transform)
	{
		point.read(stream, transform);
	}

}
