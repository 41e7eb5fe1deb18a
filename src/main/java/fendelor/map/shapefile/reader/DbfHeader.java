package fendelor.map.shapefile.reader;

import java.util.Hashtable;
import java.util.Vector;
import fendelor.archive.DataReader;

class DbfHeader
{
	public byte version;

	public int recordCount;

	public short headerLength;

	public short recordLength;

	public byte[] lastUpdate;

	public DbfField[] fields;

	public Hashtable fieldIndexByName = new Hashtable();

	/**
	 * Reads the fixed part, 1 + 3 + 4 + 2 + 2 + 20 = 32 bytes, then descriptors up to the
	 * terminator.
	 */
	public void read(final DataReader stream)
	{
		version = stream.readBytes(1)[0];
		lastUpdate = stream.readBytes(3);

		recordCount = stream.readInt(false);

		headerLength = stream.readShort(false);

		recordLength = stream.readShort(false);

		// skip reserved/pad bytes
		stream.skipBytes(20);

		final Vector fieldsVector = new Vector();
		DbfField dbfField;
		int i;
		// read field descriptor records
		for (;;)
		{
			dbfField = new DbfField();
			dbfField.read(stream);

			if (dbfField.terminator)
			{
				break;
			}

			// The terminator is not kept, so fields holds only real descriptors.
			fieldsVector.addElement(dbfField);
		}

		// create array and populate index by name hashtable
		fields = new DbfField[fieldsVector.size()];
		for (i = 0; i < fields.length; i++)
		{
			fields[i] = (DbfField) fieldsVector.elementAt(i);
			// For a duplicate name the later index wins, since put replaces the earlier entry.
			fieldIndexByName.put(fields[i].name, new Integer(i));
		}

		// skip whatever is left of the header length (the source's remaining() counts the bytes read)
		final int remaining = headerLength - stream.remaining();
		if (remaining > 0)
		{
			System.out.println("WARNING: Need to skip byted \"" + remaining + "\"");
			stream.skipBytes(remaining);
		}
	}
}
