/*
 * Reads .shp geometry records in file order and, when a DBF source is given, pairs each record
 * with the next DBF row. The constructor reads the main header, so readRecord starts at the first
 * record. Each call reads a record header, picks the record class by shape type, reads the
 * geometry through the current transform, and then reads one row. setTransform affects only
 * records read after it is called.
 */
package fendelor.map.shapefile.reader;

import fendelor.archive.ByteSource;
import fendelor.archive.DataReader;
import fendelor.coord.Disposable;

/**
 * reads shape and dbf files. does headers.
 */
public class ShapeFileReader
{
	public ShapeFileHeader header;

	private DataReader stream;

	private DbfReader dbfReader;

	/**
	 * coordinate transform into the target srs
	 */
	private Disposable transform;

	public ShapeFileReader(final ByteSource sourceShp, final ByteSource sourceDbf)
	{
		header = new ShapeFileHeader();

		this.stream = new DataReader(sourceShp);

		header.read(stream);

		if (sourceDbf != null)
		{
			dbfReader = new DbfReader(sourceDbf);
		}
	}

	public ShapeRecord readRecord()
	{
		final ShapeRecord record;

		// The flag is true while bytes are left; at the end null is returned instead of a record.
		final boolean eof = !stream.readBoolean();

		if (eof)
		{
			record = null;
		}
		else
		{
			final ShapeRecordHeader recordHeader = new ShapeRecordHeader();
			recordHeader.read(stream);
			record = createRecord(recordHeader);

			record.read(stream, transform);

			if (dbfReader != null)
			{
				// A failed row read is only logged and leaves attributes null. At the DBF end
				// marker readRow also returns null.
				try
				{
					record.attributes = dbfReader.readRow();
				}
				catch (Exception e)
				{
					System.out.println("WARNING: " + e.getMessage());
					e.printStackTrace();
				}
			}
		}

		return record;
	}

	private static ShapeRecord createRecord(final ShapeRecordHeader recordHeader)
	{
		final ShapeRecord record;
		switch (recordHeader.shapeType)
		{
		case 0:
			record = new NullRecord(recordHeader);
			break;

		case 1:
			record = new PointRecord(recordHeader);
			break;

		case 3:
			record = new PolyLineRecord(recordHeader);
			break;

		case 8:
			record = new MultiPointRecord(recordHeader);
			break;

		default:
			record = null;
		}
		return record;
	}

	public void setTransform(final Disposable transform)
	{
		this.transform = transform;
	}
}
