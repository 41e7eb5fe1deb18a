/*
 * Base of every geometry record, holding its header and the optional DBF row. When no row is
 * attached, the attribute helpers return null, or "-1" in the case of getFirstValue.
 */
package fendelor.map.shapefile.reader;

import fendelor.archive.DataReader;
import fendelor.coord.Disposable;

public abstract class ShapeRecord
{
	public DbfRow attributes;

	public ShapeRecordHeader header;

	protected ShapeRecord(final ShapeRecordHeader header)
	{
		this.header = header;
	}

	public String getFirstValue()
	{
		return this.attributes != null ? attributes.getValue(0) : "-1";
	}

	public String join(final String separator)
	{
		return this.attributes != null ? attributes.join(separator) : null;
	}

	public abstract void read(DataReader stream, Disposable transform);

	/**
	 * Throws when the name is not a field of the row.
	 */
	public String getAttribute(final String name) throws Exception
	{
		final String string = attributes != null ? attributes.getValue(attributes.fieldIndex(name)) : null;
		return string;
	}
}
