/*
 * Reads the DBF header in the constructor, which leaves the stream at the first record. After
 * that, each readRow call returns one DbfRow, or null at the 0x1A end marker.
 */
package fendelor.map.shapefile.reader;

import fendelor.archive.ByteSource;
import fendelor.archive.DataReader;

public class DbfReader
{
	private DbfHeader header;

	private DataReader stream;

	public DbfReader(final ByteSource sourceDbf)
	{
		header = new DbfHeader();
		this.stream = new DataReader(sourceDbf);
		header.read(stream);
	}

	public DbfRow readRow()
	{
		DbfRow row = new DbfRow(header);

		row.read(stream);

		if (row.endOfFile)
		{
			row = null;
		}

		return row;
	}
}
