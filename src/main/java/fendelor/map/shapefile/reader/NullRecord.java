/*
 * A null shape has no content after the shape type, which the record header already read, so read
 * consumes nothing.
 */
package fendelor.map.shapefile.reader;

import fendelor.archive.DataReader;
import fendelor.coord.Disposable;

public class NullRecord extends ShapeRecord
{
	public NullRecord(final ShapeRecordHeader header)
	{
		super(header);
	}

	public void read(final DataReader stream, final Disposable transform)
	{
	}
}
