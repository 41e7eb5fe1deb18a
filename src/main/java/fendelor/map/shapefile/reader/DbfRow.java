/*
 * Holds one DBF record's values, which read decodes field by field in header order. Field names
 * and indices are looked up through the shared header.
 */
package fendelor.map.shapefile.reader;

import fendelor.archive.DataReader;

public class DbfRow
{
	private DbfHeader header;

	boolean endOfFile;

	private Object[] values;

	DbfRow(final DbfHeader header)
	{
		this.header = header;
		values = new Object[this.header.fields.length];
	}

	public String getValue(final int index)
	{
		return values[index].toString();
	}

	public int getFieldCount()
	{
		return header.fields.length;
	}

	public String getFieldName(final int index)
	{
		return header.fields[index].name;
	}

	/**
	 * Writes "NAME: value" followed by the separator for each field, the last one included. For
	 * example, the separator ";" gives "A: 1;B: x;".
	 */
	public String join(final String separator)
	{
		final StringBuffer sb = new StringBuffer();

		final int l = getFieldCount();

		for (int i = 0; i < l; i++)
		{
			sb.append(getFieldName(i));
			sb.append(": ");
			sb.append(getValue(i));
			sb.append(separator);
		}

		return sb.toString();
	}

	/**
	 * Returns -1 for an unknown name. If two fields share a name, the header's map holds the later
	 * index.
	 */
	public int indexOfField(final String fieldName)
	{
		final Integer index = (Integer) header.fieldIndexByName.get(fieldName);
		return index != null ? index.intValue() : -1;
	}

	/**
	 * Works like indexOfField but throws instead of returning -1.
	 */
	public int fieldIndex(final String name) throws Exception
	{
		final int fieldIndex = indexOfField(name);

		if (fieldIndex < 0)
		{
			throw new Exception("Field not found \"" + name + "\"");
		}

		return fieldIndex;
	}

	/**
	 * On the end marker only one byte is consumed and the values stay null. Any byte other than
	 * the two markers throws before any value is read.
	 */
	void read(final DataReader stream)
	{
		final byte b;

		// 0x1A marks the end of the file, 0x20 starts a record
		if ((b = stream.readByte()) == 0x1A)
		{
			endOfFile = true;
		}
		else if (b != 0x20)
		{
			throw new RuntimeException("Start record byte not found 0x20, current: " + b);
		}
		else
		{
			for (int i = 0; i < header.fields.length; i++)
			{
				values[i] = header.fields[i].readValue(stream);
			}
		}
	}

	// OVERRIDDEN
	public String toString()
	{
		final StringBuffer sb = new StringBuffer();
		for (int i = 0; i < values.length; i++)
		{
			if (sb.length() != 0)
			{
				sb.append(",");
			}

			sb.append(values[i]);
		}

		return sb.toString();
	}
}
